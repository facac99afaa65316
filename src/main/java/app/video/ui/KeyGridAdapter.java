/*
 * Adapts a list of strings to a grid, filling one text cell per item from the
 * mv_details_key_grid_item layout. The constructor ends the process when AppGuard.isTampered
 * returns true, then gets its inflater from the context's system service.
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

import java.util.List;

import guard.AppGuard;

public class KeyGridAdapter extends BaseAdapter {
   private static short[] encoded = {1935, 1922, 1946, 1932, 1942, 1943, 1980, 1930, 1933, 1925, 1935, 1922, 1943, 1926,
         1937};
   public final Context context;
   public final LayoutInflater inflater;
   public List<String> items;

   // Decodes an XOR-obfuscated string from the encoded table.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int i = 0; i < end - start; i++) {
         chars[i] = (char) (encoded[start + i] ^ key);
      }
      return new String(chars);
   }

   public KeyGridAdapter(Context context, List<String> items) {
      if (AppGuard.isTampered(context)) {
         Process.killProcess(Process.myPid());
      }

      this.context = context;
      this.items = items;
      // The service name comes from the table and the result is cast to LayoutInflater.
      this.inflater = (LayoutInflater)context.getSystemService(decode(0, 15, 2019));
   }

   @Override
   public int getCount() {
      // items must be non-null, since its size is read without a check.
      return this.items.size();
   }

   @Override
   public Object getItem(int i) {
      return this.items.get(i);
   }

   @Override
   public long getItemId(int i) {
      // Ids are just positions, so they change whenever the list is reordered.
      return i;
   }

   @Override
   public View getView(int i, View view, ViewGroup viewGroup) {
      // The passed-in view is not reused; every call inflates a fresh cell with no parent.
      view = this.inflater.inflate(R.layout.mv_details_key_grid_item, null);
      ((TextView)view.findViewById(R.id.gv_text)).setText(this.items.get(i));
      return view;
   }
}
