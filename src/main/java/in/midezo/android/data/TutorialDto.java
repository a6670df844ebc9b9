package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TutorialDto extends BaseResponseDto {

    /**
     * One tutorial entry with two text strings and two image strings, filled from the keys shown.
     */
    public static class Tutorial {
        @SerializedName("appText1")
        public String appText1;
        @SerializedName("appText2")
        public String appText2;
        @SerializedName("appImg1")
        public String appImg1;
        @SerializedName("appImg2")
        public String appImg2;
    }

    @SerializedName("tutorial")
    private List<Tutorial> tutorial;

    /**
     * The pages in the order they are shown; null when the key is missing.
     */
    public List<Tutorial> getTutorial() {
        return tutorial;
    }

}
