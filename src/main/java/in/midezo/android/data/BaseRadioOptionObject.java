/*
 * Serializable option with an id, a label and a selected flag, each read and set through plain
 * accessors.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class BaseRadioOptionObject implements Serializable{
    private String id;
    private String name;
    /**
     * Gson reads and writes this under the key isSelected, which is the field name and not the
     * accessor name.
     */
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
