/*
 * Fills rows inflated from permission_list_item with a label and an optional icon. The row count
 * follows labels alone, and icons is read only at positions it covers. Rows are recycled, with a
 * ViewHolder kept in each row's tag.
 */
package app.magnifier.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sec.android.app.magnifier.R;

import java.util.ArrayList;

/**
 * Rows of the permission dialog: one permission group label each, with its icon where there is
 * one at the same position.
 */
public final class IconListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Both lists are stored as given; the adapter only reads them.
     */
    private final ArrayList<String> labels;
    private final ArrayList<Drawable> icons;

    public IconListAdapter(Context context, ArrayList<String> labels, ArrayList<Drawable> icons) {
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is being reused, so the two view lookups run once per
        // inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.permission_list_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.permission_icon);
            holder.textView = convertView.findViewById(R.id.permission_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(labels.get(position));
        // With 3 labels and 2 icons, position 2 gets null, which also clears any icon left from
        // the row's earlier use.
        holder.imageView.setImageDrawable(position < icons.size() ? icons.get(position) : null);
        return convertView;
    }
}
