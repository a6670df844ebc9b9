package in.midezo.android;

/**
 * Attribute arrays of the app's custom views, as declared in res/values/attrs.xml. Each view reads
 * its TypedArray by position, so the attrs of each styleable are declared in that order:
 * <ul>
 *   <li>CommonCard: 0 type, 1 iconText</li>
 *   <li>CustomTextRadioGroup: 0 optionOneWeight, 1 optionTwoWeight</li>
 *   <li>OptionSelection: 0 placeHolderVisible</li>
 *   <li>PermissionItem: 0 permissionDetail, 1 permissionIcon, 2 permissionTitle</li>
 *   <li>RoundedButtonWithIcon: 0 buttonIconColor, 1 buttonIconGravity, 2 buttonIcon, 3 buttonText,
 *   4 buttonTextColor</li>
 *   <li>TitleEdittext: 0 actionIconText, 1 leftViewLayout, 2 hint, 3 endTextValue, 4 errorMessage,
 *   5 numericPhoneNumber, 6 maxLength, 7 titleText</li>
 * </ul>
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class Styleable {

        public static final int[] CommonCard = R.styleable.CommonCard;
        public static final int[] CustomTextRadioGroup = R.styleable.CustomTextRadioGroup;
        public static final int[] OptionSelection = R.styleable.OptionSelection;
        public static final int[] PermissionItem = R.styleable.PermissionItem;
        public static final int[] RoundedButtonWithIcon = R.styleable.RoundedButtonWithIcon;
        public static final int[] TitleEdittext = R.styleable.TitleEdittext;

        private Styleable() {
        }
    }
}
