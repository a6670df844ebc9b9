package in.midezo.android.views.activities.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.midezo.android.R;
import in.midezo.android.data.TutorialDto;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.components.SubmitButton;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * First screen after the language choice for a user who is not logged in. It pages through the
 * tutorial that ships with the app (res/raw/tutorial, a TutorialDto) and then leads to login:
 * Next moves one page on, and on the last page, like Skip on any page, opens LoginActivity.
 */
public class GspOnboardingActivity extends TrackedActivity {

    private ViewPager pager;
    private SubmitButton nextButton;
    @NonNull
    private List<TutorialDto.Tutorial> pages = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gsp_onboarding;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TutorialDto tutorial = loadTutorial();
        if (tutorial != null && tutorial.getTutorial() != null) {
            pages = tutorial.getTutorial();
        }
        // Without pages there is nothing to show, so the user goes on to login at once.
        if (pages.isEmpty()) {
            openLogin();
            return;
        }

        pager = findViewById(R.id.onboarding_pager);
        nextButton = findViewById(R.id.onboarding_next);
        pager.setAdapter(new TutorialAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextButton(position);
            }
        });
        updateNextButton(pager.getCurrentItem());

        nextButton.setOnClickListener(v -> {
            trackOnClick(v, "onboarding_next");
            int next = pager.getCurrentItem() + 1;
            if (next < pages.size()) {
                pager.setCurrentItem(next);
            } else {
                openLogin();
            }
        });
        findViewById(R.id.onboarding_skip).setOnClickListener(v -> {
            trackOnClick(v, "onboarding_skip");
            openLogin();
        });
    }

    /**
     * The last page offers Continue instead of Next.
     */
    private void updateNextButton(int position) {
        nextButton.setText(getString(position == pages.size() - 1 ? R.string.continue_string : R.string.next));
    }

    private TutorialDto loadTutorial() {
        try (Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.tutorial), "UTF-8")) {
            return gson.fromJson(reader, TutorialDto.class);
        } catch (Exception e) {
            errorHandler.logException(this, e);
            return null;
        }
    }

    /**
     * Login replaces the whole task, so back from it does not return to the tutorial.
     */
    private void openLogin() {
        LoginActivity.start(this);
        finish();
    }

    /**
     * One page per tutorial entry: appImg2 is the page background, appImg1 the picture above the
     * two texts. An image that is not given stays empty.
     */
    private class TutorialAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TutorialDto.Tutorial page = pages.get(position);
            View view = LayoutInflater.from(GspOnboardingActivity.this)
                    .inflate(R.layout.item_onboarding_page, container, false);
            ((TextView) view.findViewById(R.id.onboarding_title)).setText(page.appText1);
            ((TextView) view.findViewById(R.id.onboarding_text)).setText(page.appText2);
            loadImage(page.appImg1, view.findViewById(R.id.onboarding_image));
            loadImage(page.appImg2, view.findViewById(R.id.onboarding_background));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        private void loadImage(String url, ImageView imageView) {
            if (AppUtils.isValidString(url)) {
                Glide.with(GspOnboardingActivity.this).load(url).into(imageView);
            }
        }
    }
}
