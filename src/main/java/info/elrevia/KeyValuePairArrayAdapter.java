package info.elrevia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows KeyValuePair items by their value text and finds positions by key. ArrayAdapter builds
 * each view and only its text is replaced, so the row resource must inflate to a TextView.
 */
public class KeyValuePairArrayAdapter extends ArrayAdapter<KeyValuePair> {

    public KeyValuePairArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public KeyValuePairArrayAdapter(Context context, int resource, List<KeyValuePair> objects){
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).getValue());

        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent){
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).getValue());

        return label;
    }

    /**
     * Scans in order and returns the first position whose key equals key, comparing the unboxed
     * Integer numerically; -1 when no item matches or the adapter is empty.
     */
    public int getPosition(int key){
        for (int i = 0; i < getCount(); i++){
            if (getItem(i).getKey() == key) return i;
        }

        return -1;
    }
}
