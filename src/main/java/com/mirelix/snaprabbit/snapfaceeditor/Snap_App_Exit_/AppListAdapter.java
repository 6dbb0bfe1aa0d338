/*
 * Binds the shared AppInfo list to rows of the exit screen's list. Each row is inflated once and
 * its child views are cached in a ViewHolder stored as the row's tag. Recycled rows reuse that
 * holder, so each getView call only rebinds the text and the icon. Picasso loads the icons from
 * each app's icon URL.
 */
package com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mirelix.snaprabbit.snapfaceeditor.R;

import java.util.List;

public class AppListAdapter extends ArrayAdapter {

	Context context;
	List<AppInfo> apps;
	private LayoutInflater inflater;

	public AppListAdapter(Context context, List<AppInfo> apps) {
		// The resource id 0 is never used because getView inflates its own layout.
		super(context, 0, apps);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.apps = apps;
	}

	private static class ViewHolder {
		public final LinearLayout layout;
		public final ImageView logo;
		public final TextView name, description;

		private ViewHolder(LinearLayout layout, ImageView logo, TextView name, TextView desc) {
			this.layout = layout;
			this.logo = logo;
			this.name = name;
			this.description = desc;
		}

		public static ViewHolder from(LinearLayout layout) {

			ImageView logo = (ImageView) layout.findViewById(R.id.applogo);
			TextView name = (TextView) layout.findViewById(R.id.appname);
			TextView description = (TextView) layout.findViewById(R.id.txtDescription);

			return new ViewHolder(layout, logo, name, description);
		}
	}

	public AppInfo getApp(int i) {
		return apps.get(i);
	}

	@Override
	public Object getItem(int i) {
		return getApp(i);
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// A non-null view was inflated here earlier, so its tag already holds a ViewHolder, which
		// the cast below relies on.
		if (view == null) {
			view = inflater.inflate(R.layout.snap_exit_applist_item_, parent, false);
			ViewHolder holder = ViewHolder.from((LinearLayout) view);
			view.setTag(holder);
		}

		ViewHolder vh = (ViewHolder) view.getTag();
		AppInfo a = getApp(index);

		vh.name.setText(a.getName());
		vh.description.setText(a.getDescription());
		// The launcher icon shows while the image loads and stays if loading fails.
		Picasso.with(context).load(a.getIconUrl()).placeholder(R.mipmap.ic_launcher)
				.error(R.mipmap.ic_launcher).into(vh.logo);

		// vh.layout is the same view inflated for this row, so this returns the recycled or newly
		// inflated view.
		return vh.layout;
	}
}
