/*
 * Adapts a list of VodUrl entries to a list view, showing each entry's title in an
 * mv_details_key_list_item row. The constructor ends the process when AppGuard.isTampered returns
 * true; setUrls replaces the list and refreshes the view.
 */
package app.video.ui;

import android.content.Context;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youzitv.yyds.R;
import com.garmerio.video.vod.domain.VodUrl;

import java.util.List;

import guard.AppGuard;

public class VodUrlAdapter extends BaseAdapter {
   private static short[] encoded = {8591, 8578, 8602, 8588, 8598, 8599, 8636, 8586, 8589, 8581, 8591, 8578, 8599, 8582,
         8593};
   public final Context context;
   public final LayoutInflater inflater;
   public List<VodUrl> urls;

   // Decodes an XOR-obfuscated string from the encoded table.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int i = 0; i < end - start; i++) {
         chars[i] = (char) (encoded[start + i] ^ key);
      }
      return new String(chars);
   }

   public VodUrlAdapter(Context context, List<VodUrl> urls) {
      if (AppGuard.isTampered(context)) {
         Process.killProcess(Process.myPid());
      }

      this.context = context;
      this.urls = urls;
      // The service name comes from the table and the result is cast to LayoutInflater.
      this.inflater = (LayoutInflater)context.getSystemService(decode(0, 15, 8675));
   }

   public void setUrls(List<VodUrl> urls) {
      this.urls = urls;
      // Swaps the list and asks the view to redraw every row.
      this.notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      // urls must be non-null, both at construction and after setUrls, since its size is read
      // without a check.
      return this.urls.size();
   }

   @Override
   public Object getItem(int i) {
      return this.urls.get(i);
   }

   @Override
   public long getItemId(int i) {
      return i;
   }

   @Override
   public View getView(int i, View view, ViewGroup viewGroup) {
      // The passed-in view is not reused; every call inflates a new row with no parent and sets
      // its title.
      view = this.inflater.inflate(R.layout.mv_details_key_list_item, null);
      ((TextView)view.findViewById(R.id.lv_text)).setText(this.urls.get(i).getTitle());
      return view;
   }
}
