/*
 * Backs a list of face images: getView builds or reuses a row, fills its thumbnail, country flag,
 * creation date and DPI text, and in selection mode shows a checkbox. Each visible checkbox gets
 * an ItemCheckListener that reads this adapter's images list and sets its selectAllBox after a
 * click. clearSelection, selectAll and setSelected change the images but leave selectAllBox
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvevex.bitmap.ImageFetcher;
import com.cyvevex.face360.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Selection state lives on each FaceImage, and every change calls notifyDataSetChanged so visible
 * rows redraw.
 */
public class ImageAdapter extends BaseAdapter {
    public static final String TAG = ImageAdapter.class.getSimpleName();

    /**
     * selectAllBox and images are package-visible because ItemCheckListener reads the list and
     * checks this box after each row click.
     */
    CheckBox selectAllBox;
    ArrayList<FaceImage> images;
    private Context context;
    private ImageFetcher imageLoader;
    /**
     * When false, getView hides the row checkboxes; setSelectMode changes it and redraws.
     */
    private boolean selectionMode;

    public ImageAdapter(Context context, ArrayList<FaceImage> images, ImageFetcher imageLoader, CheckBox selectAllBox) {
        this.context = context;
        this.images = images;
        this.imageLoader = imageLoader;
        this.selectAllBox = selectAllBox;
    }

    public void clearSelection() {
        // A null or empty list returns early, so no redraw is requested.
        if (images == null || images.size() <= 0) {
            return;
        }
        for (FaceImage n : images) {
            n.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void setSelected(final FaceImage targetItem, boolean isSelected) {
        if (targetItem != null) {
            targetItem.setSelected(isSelected);
            notifyDataSetChanged();
        }
    }

    public void setSelectMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void selectAll() {
        if (images == null || images.size() <= 0) {
            return;
        }
        for (FaceImage n : images) {
            n.setSelected(true);
        }
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectionMode;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any.
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a list present, a position outside it throws from ArrayList.get.
        return images != null ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row: inflate one and attach a new holder; otherwise take the holder stored
        // in the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.item_image, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The five views are looked up on every call, for new and recycled rows alike.
        holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_view);
        holder.countryFlag = (ImageView) convertView.findViewById(R.id.img_country);
        holder.dateCreatedText = (TextView) convertView.findViewById(R.id.tv_date_created);
        holder.resolutionText = (TextView) convertView.findViewById(R.id.tv_resolution);
        holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_selected);

        // Unlike getCount, this reads images with no null check; a null list gives a count of 0,
        // so this line is not reached.
        final FaceImage image = images.get(position);

        if (selectionMode) {
            holder.selectBox.setVisibility(View.VISIBLE);
            // A new listener is bound each time, so a recycled checkbox acts on this row's image
            // rather than the one it showed before.
            View.OnClickListener onClick = new ItemCheckListener(this, image, holder);
            holder.selectBox.setOnClickListener(onClick);
            // The checked state comes from the image, because a recycled checkbox may still show
            // the previous row's tick.
            holder.selectBox.setChecked(image.isSelected());
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout stays the
            // same in both modes.
            holder.selectBox.setVisibility(View.INVISIBLE);
        }

        // the lower-cased country code names the flag drawable; a reused row drops its old flag
        holder.countryFlag.setBackgroundResource(0);
        String country = image.getCountry();
        if (!StringUtils.isEmpty(country)) {
            country = country.toLowerCase(Locale.getDefault());
            // getIdentifier returns 0 when no drawable has that name, so unknown codes show no
            // flag.
            int resId = context.getResources().getIdentifier(country, "drawable", context.getPackageName());
            if (resId > 0) {
                holder.countryFlag.setBackgroundResource(resId);
            }
        }

        // Both texts are format patterns from resources, filled with the image's creation date and
        // DPI value.
        holder.dateCreatedText.setText(String.format(context.getString(R.string.info_date_created), image.getDateCreated()));
        holder.resolutionText.setText(String.format(context.getString(R.string.info_dpi), image.getDpi()));
        // A null or empty path skips the loader for this row.
        if (!StringUtils.isEmpty(image.getImagePath())) {
            imageLoader.loadImage(image.getImagePath(), holder.thumbnail);
        }
        return convertView;
    }
}
