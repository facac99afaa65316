/*
 * Shows any list as white text rows built from the controller menu item layout, using each
 * element's string form as its label. A holder stored in the row's tag is reused when a row is
 * recycled. The inflater is looked up once, in the constructor, from a system service whose name
 * decodeString builds.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youzitv.yyds.R;

import java.util.List;

public class SimpleMenuAdapter<T> extends BaseAdapter {

	public Context context;
	public List<T> items;
	public LayoutInflater inflater;

	public SimpleMenuAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		// The service name is built by decodeString from all 15 entries with key 1916, and the
		// result is cast to LayoutInflater.
		inflater = (LayoutInflater) context.getSystemService(decodeString(0, 15, 1916));
	}

	@Override
	public int getCount() {
		// items must be non-null; unlike some sibling adapters there is no null check here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleMenuItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mv_controler_menu_item,
					null);
			holder = new SimpleMenuItemHolder();
			holder.textView = convertView.findViewById(R.id.tv_menu_item);
			convertView.setTag(holder);
		} else {
			holder = (SimpleMenuItemHolder) convertView.getTag();
		}
		// Concatenating with "" turns any element into text, so a null element is shown as "null"
		// instead of throwing.
		holder.textView.setText(""+items.get(position));
		// The colour is set again on every bind, so a recycled row never keeps a colour some other
		// code gave it.
		holder.textView.setTextColor(context.getResources().getColor(R.color.white));
		return convertView;
	}

	public static class SimpleMenuItemHolder {
		public TextView textView;
	}

	private static short[] encodedChars = { 1808, 1821, 1797, 1811, 1801, 1800,
		1827, 1813, 1810, 1818, 1808, 1821, 1800, 1817, 1806 };

	// XOR-decodes the slice [i, j) of encodedChars with key k
	private static String decodeString(int i, int j, int k) {
		// The result is j - i characters long, each one the short at i + l XORed with k; j below i
		// throws, and j past 15 runs off the array.
		char[] chars = new char[j - i];
		for (int l = 0; l < j - i; l++)
			chars[l] = (char) (encodedChars[i + l] ^ k);

		return new String(chars);
	}
}
