package com.privetia.senior.idiom;

/**
 * One row of the result screen: a field's label and its value.
 */
class ResultItem {
  private String title;
  private String value;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
