/*
 * Holds one inflated summary_layout and passes text, text size and visibility for its two headers
 * and two subheaders straight to the bound TextViews, adding no logic of its own.
 */
package in.midezo.android.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;

public class SummaryLayout extends FrameLayout {

  private Context context;

  @BindView(R.id.header_left)
  TextView headerLeft;
  @BindView(R.id.header_right) TextView headerRight;
  @BindView(R.id.subheader_left) TextView subHeaderLeft;
  @BindView(R.id.subheader_right) TextView subHeaderRight;

  public SummaryLayout(@NonNull Context context) {
    super(context);
    this.context=context;
    initView();
  }

  public SummaryLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context=context;
    initView();
  }

  public SummaryLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context=context;
    initView();
  }

  private void initView() {
    // Inflating with a null parent drops the XML root's layout_ attributes, so addView gives the
    // root FrameLayout's default parameters. Binding then searches this root, where the four ids
    // live.
    View root = inflate(getContext(), R.layout.summary_layout, null);
    addView(root);
    ButterKnife.bind(this,root);
  }

  /**
   * TextView.setTextSize(float) takes scaled pixels (sp), and so do the other size setters here.
   */
  public void setHeaderLeftTextSize(float textSize){
    headerLeft.setTextSize(textSize);
  }

  public void setHeaderRightTextSize(float textSize){
    headerRight.setTextSize(textSize);
  }

  /**
   * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
   */
  public void setHeaderLeftVisibility(int visibility){
    headerLeft.setVisibility(visibility);
  }

  public void setHeaderRightVisibility(int visibility){
    headerRight.setVisibility(visibility);
  }

  public void setHeaderLeftText(String text){
    headerLeft.setText(text);}

  public void setHeaderRightText(String text){
    headerRight.setText(text);}

   public void setSubHeaderLeftTextSize(float textSize){
    subHeaderLeft.setTextSize(textSize);}

  public void setSubHeaderRightTextSize(float textSize){
    subHeaderRight.setTextSize(textSize);}

   public void setSubHeaderLeftText(String text){
     subHeaderLeft.setText(text);}

   public void setSubHeaderRightText(String text){
     subHeaderRight.setText(text);}
}
