/*
 * Collects four R.id constants into one public static int array, in a fixed order.
 */
package app.resources;

import com.youzitv.yyds.R;

public final class ResourceIds {
    public static final int ids[] = {
            R.id.home_accounts,
            R.id.home_contacts,
            R.id.home_assets,
            R.id.home_consts
    };
}
