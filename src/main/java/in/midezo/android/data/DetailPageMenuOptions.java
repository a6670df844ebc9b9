/*
 * Four public lists, one for each JSON key CLOSED, ACTIVE_EWAY, CONSOLIDATE and PARTA, each null
 * until filled.
 */
package in.midezo.android.data;

import java.io.Serializable;
import java.util.List;

public class DetailPageMenuOptions implements Serializable {
    public List<String> CLOSED = null;
    public List<String> ACTIVE_EWAY = null;
    public List<String> CONSOLIDATE = null;
    public List<String> PARTA = null;
}
