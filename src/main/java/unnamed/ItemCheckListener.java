/*
 * Click handler for one row's checkbox: it copies the box's checked state into that image, then
 * sets the adapter's select-all box to match.
 */
package unnamed;

import android.view.View;

class ItemCheckListener implements View.OnClickListener {
    final ImageAdapter adapter;

    private final FaceImage item;
    private final ViewHolder holder;

    ItemCheckListener(ImageAdapter adapter, FaceImage item, ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        item.setSelected(holder.selectBox.isChecked());
        boolean isAllSelected = true;
        // Stops at the first unselected image; the select-all box is checked only when none is
        // unselected, which includes an empty list.
        for (FaceImage n : adapter.images) {
            if (!n.isSelected()) {
                isAllSelected = false;
                break;
            }
        }
        adapter.selectAllBox.setChecked(isAllSelected);
    }
}
