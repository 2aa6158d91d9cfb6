/*
 * Builds the display pages for the explain tab. It reads the text-size setting, calls readSections
 * with explainRawId, and loads the night or day raw template. It scales the template's font sizes,
 * wraps each entry of activity.contents in the template in place, then sends message 0 to
 * contentHandler.
 */
package com.privetia.senior.explain;

import com.privetia.senior.common.AppSettings;
import com.hsdu.idos.R;

class ExplainTemplateTask implements Runnable {
  final ExplainTabActivity activity;

  ExplainTemplateTask(ExplainTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.textSize = AppSettings.getTextSize(activity.activityContext);
    activity.readSections(activity.explainRawId);

    String template;
    if (activity.nightMode) {
      template = activity.readRawText(R.raw.template_night);
    } else {
      template = activity.readRawText(R.raw.template_day);
    }

    // 修改字体
    template = template.replace("12px", activity.textSize + "px");
    template = template.replace("13px", (activity.textSize + 1) + "px");

    // Each section replaces the content_value placeholder in its own copy of the template. Its
    // 16px becomes size + 3 (17px when the size is 14) and its #337FE5 colour becomes #5091d2.
    for (int i = 0; i < activity.contents.size(); i++) {
      String current = template.replace("content_value",
          ((String) activity.contents.get(i)).replace("16px", activity.textSize + 3 + "px")
              .replaceAll("#337FE5", "#5091d2"));
      activity.contents.set(i, current);
    }
    activity.contentHandler.obtainMessage(0).sendToTarget();
  }
}
