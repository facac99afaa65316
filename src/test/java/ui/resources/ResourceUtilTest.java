/*
 * Runs under Robolectric so the app's own resources resolve, and checks that ResourceUtil finds a
 * drawable and builds a color state list.
 */
package ui.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.youzitv.yyds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {

    @Test
    public void looksUpDrawablesAndColors() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(ResourceUtil.getDrawable(context, R.drawable.toast_err));
        // Its default color must equal the plain color of the same resource.
        assertEquals(context.getColor(R.color.text_light),
                ResourceUtil.getColorStateList(context, R.color.text_light).getDefaultColor());
    }
}
