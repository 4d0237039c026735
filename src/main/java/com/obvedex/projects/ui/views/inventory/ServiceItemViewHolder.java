/*
 * Holds the views of one search-result row, which switches between a loading spinner and two text
 * lines with the search term highlighted.
 */
package com.obvedex.projects.ui.views.inventory;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvedex.projects.R;

import app.datetime.StringUtils;
import app.helpers.SearchHighlighter;
import app.location.api.LocationInfo;
import app.ui.binding.ContextExtensionsKt;

class ServiceItemViewHolder {

  @BindView(R.id.loading_indicator)
  ProgressBar loadingIndicator;

  @BindView(R.id.service_name_text)
  TextView serviceNameText;

  @BindView(R.id.service_code_text)
  TextView serviceCodeText;

  private final int textColor;

  ServiceItemViewHolder(View rootView) {
    ButterKnife.bind(this, rootView);
    // The theme's primary text color is read once and reused for every highlight.
    textColor = ContextExtensionsKt.getThemeColor(rootView.getContext(), android.R.attr.textColorPrimary);
  }

  private void hideText() {
    serviceNameText.setVisibility(View.GONE);
    serviceCodeText.setVisibility(View.GONE);
  }

  private void hideLoading() {
    loadingIndicator.setVisibility(View.GONE);
  }

  private CharSequence highlightText(String searchTerm, String text) {
    // Highlighting runs only when both the text and the search term are non-blank; otherwise the
    // text is returned unchanged.
    if (!StringUtils.isNullOrBlank(text) && !StringUtils.isNullOrBlank(searchTerm)) {
      return SearchHighlighter.highlight(searchTerm, text, textColor);
    }
    return text;
  }

  void bind(LocationInfo service, String searchTerm) {
    // Recycled rows may last have shown the spinner, so bind hides it and makes both lines visible
    // again; showLoading does the reverse.
    hideLoading();
    serviceNameText.setVisibility(View.VISIBLE);
    serviceCodeText.setVisibility(View.VISIBLE);
    serviceNameText.setText(highlightText(searchTerm, service.getName()));
    serviceCodeText.setText(highlightText(searchTerm, service.getTitle()));
  }

  void showLoading() {
    hideText();
    loadingIndicator.setVisibility(View.VISIBLE);
  }
}
