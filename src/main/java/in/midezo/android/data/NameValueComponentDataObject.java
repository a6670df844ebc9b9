/*
 * Holds a header text with a list of NameValuePair entries. setTitle and setItems are alternate
 * setters that write the same two fields as setHeaderText and setValuePairList.
 */
package in.midezo.android.data;

import java.io.Serializable;
import java.util.List;

public class NameValueComponentDataObject implements Serializable {
    private String headerText;
    private List<NameValuePair> valuePairList;

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setTitle(String title) {
        setHeaderText(title);
    }

    public List<NameValuePair> getValuePairList() {
        return valuePairList;
    }

    public void setValuePairList(List<NameValuePair> valuePairList) {
        this.valuePairList = valuePairList;
    }

    public void setItems(List<NameValuePair> items) {
        setValuePairList(items);
    }
}
