/*
 * Holds one row's five child views; ImageAdapter keeps it in the row's tag, and ItemCheckListener
 * reads its checkbox.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public ImageView thumbnail;
    public ImageView countryFlag;
    public TextView dateCreatedText;
    public TextView resolutionText;
    public CheckBox selectBox;
}
