/*
 * Lets a list item supply a code and a title for a header row.
 */
package in.midezo.android.data;

public interface HeaderDescription {

    String getHeaderCode();

    String getHeaderTitle();
}
