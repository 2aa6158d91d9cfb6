package com.privetia.senior.idiom;

import java.io.Serializable;

/**
 * One idiom and its fields, in the order IdiomDatabase.findIdiom reads them. Travels to
 * IdiomResultActivity under "bean".
 */
public class Idiom implements Serializable {
  private String word;
  private String pinyin;
  private String explanation;
  private String source;
  private String synonyms;
  private String antonyms;
  private String example;
  private String usageLevel;
  private String sentiment;
  private String grammar;
  private String structure;
  private String era;
  private String pronunciation;
  private String formNote;
  private String english;
  private String story;

  public String getWord() {
    return word;
  }

  public void setWord(String word) {
    this.word = word;
  }

  public String getPinyin() {
    return pinyin;
  }

  public void setPinyin(String pinyin) {
    this.pinyin = pinyin;
  }

  public String getExplanation() {
    return explanation;
  }

  public void setExplanation(String explanation) {
    this.explanation = explanation;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getSynonyms() {
    return synonyms;
  }

  public void setSynonyms(String synonyms) {
    this.synonyms = synonyms;
  }

  public String getAntonyms() {
    return antonyms;
  }

  public void setAntonyms(String antonyms) {
    this.antonyms = antonyms;
  }

  public String getExample() {
    return example;
  }

  public void setExample(String example) {
    this.example = example;
  }

  public String getUsageLevel() {
    return usageLevel;
  }

  public void setUsageLevel(String usageLevel) {
    this.usageLevel = usageLevel;
  }

  public String getSentiment() {
    return sentiment;
  }

  public void setSentiment(String sentiment) {
    this.sentiment = sentiment;
  }

  public String getGrammar() {
    return grammar;
  }

  public void setGrammar(String grammar) {
    this.grammar = grammar;
  }

  public String getStructure() {
    return structure;
  }

  public void setStructure(String structure) {
    this.structure = structure;
  }

  public String getEra() {
    return era;
  }

  public void setEra(String era) {
    this.era = era;
  }

  public String getPronunciation() {
    return pronunciation;
  }

  public void setPronunciation(String pronunciation) {
    this.pronunciation = pronunciation;
  }

  public String getFormNote() {
    return formNote;
  }

  public void setFormNote(String formNote) {
    this.formNote = formNote;
  }

  public String getEnglish() {
    return english;
  }

  public void setEnglish(String english) {
    this.english = english;
  }

  public String getStory() {
    return story;
  }

  public void setStory(String story) {
    this.story = story;
  }
}
