/*
 * Holds the descriptive fields of one text as strings, from author birth and death to header,
 * content and footer, through getters and setters that do no checks. Three setters, for header,
 * resume and footer, trim surrounding whitespace before storing, so " Intro " is kept as "Intro".
 * A null passed to any setter is stored as given. toJSON serialises whichever fields are non-null
 * into a flat object and nests that object under a single "text" key.
 */
package com.teltano.games.legacy.games.untexteunjour;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field starts as null and stays null until its setter is called, which is what lets toJSON
 * leave it out.
 */
public class Text{

    private String _birth;
    private String _death;
    private String _origin;
    private String _period;
    private String _lang;
    private String _header;
    private String _content;
    private String _author;
    private String _title;
    private String _resume;
    private String _publishDay;
    private String _footer;
    private String _translated;
    private String _justify;
    private String _category;
    private String _subCategory;


    public Text(){

    }


    public String getBirth() {
        return _birth;
    }

    public void setBirth(String birth) {
        this._birth = birth;
    }

    public String getDeath() {
        return _death;
    }

    public void setDeath(String death) {
        this._death = death;
    }

    public String getOrigin() {
        return _origin;
    }

    public void setOrigin(String origin) {
        this._origin = origin;
    }

    public String getPeriod() {
        return _period;
    }

    public void setPeriod(String period) {
        this._period = period;
    }

    public String getLang() {
        return _lang;
    }

    public void setLang(String lang) {
        this._lang = lang;
    }

    public String getHeader(){
        return this._header;
    }

    /**
     * Trimming only when the value is non-null keeps null as a distinct "not set" value instead of
     * failing on it.
     */
    public void setHeader ( String header) {
        if (header != null) {
            header = header.trim();
        }
        this._header = header;
    }

    public String getContent(){
        return this._content;
    }

    /**
     * Unlike header, content is stored untrimmed, so leading and trailing whitespace in the body
     * survives into the JSON.
     */
    public void setContent ( String content) {
        this._content=content;
    }

    public String getAuthor(){
        return this._author;
    }

    public void setAuthor ( String author) {
        this._author=author;
    }



    public String getResume() {
        return _resume;
    }

    public void setResume(String resume) {
        if (resume != null){
            resume = resume.trim();
        }
        this._resume=resume;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String title) {
        this._title=title;
    }

    public String getPublishDay() {
        return _publishDay;
    }

    public void setPublishDay(String publishDay) {
        this._publishDay=publishDay;
    }

    public String getFooter() {
        return _footer;
    }

    public void setFooter(String footer) {
        if (footer != null) {
            footer = footer.trim();
        }
        this._footer=footer;
    }

    public String getTranslated() {
        return _translated;
    }

    public void setTranslated(String translated) {
        this._translated=translated;
    }

    public String getJustify() {
        return this._justify;
    }

    /**
     * Stored as a plain string and passed through to the JSON unchanged; no value is checked here.
     */
    public void setJustify( String justify) {
        this._justify=justify;
    }

    public String getCategory() {
        return _category;
    }

    public void setCategory(String category) {
        this._category = category;
    }

    public String getSubCategory() {
        return _subCategory;
    }

    public void setSubCategory(String subCategory) { this._subCategory = subCategory; }

    /**
     * Hook for texts shown line by line: rebuilds line id, highlighted when state is true.
     */
    public void editLine(int id, boolean state) {
    }

    /**
     * Returns the non-null fields wrapped in a JSON object under the "text" key
     * @return the wrapping JSON object
     * @throws JSONException
     */
    public JSONObject toJSON() throws JSONException  {
        // Each field is written only when it is not null, so an unset field is absent from the
        // output rather than present as null. With only title set to "A" the result is
        // {"text":{"title":"A"}}; with nothing set it is {"text":{}}.
        JSONObject json = new JSONObject();

        if(_birth !=null){
            json.put("birth", _birth);
        }
        if(_death !=null){
            json.put("death", _death);
        }
        if(_title !=null){
            json.put("title", _title);
        }
        if(_origin !=null){
            json.put("origin", _origin);
        }
        if(_period !=null){
            json.put("period", _period);
        }
        if(_lang != null){
            json.put("lang", _lang);
        }
        if(_translated != null){
            json.put("translated", _translated);
        }
        if(_publishDay != null){
            json.put("publishDay", _publishDay);
        }
        if(_author != null){
            json.put("author", _author);
        }
        if(_resume != null){
            json.put("resume", _resume);
        }
        if(_category !=null){
            json.put("category", _category);
        }
        if(_subCategory !=null){
            json.put("subCategory", _subCategory);
        }
        if(_justify !=null){
            json.put("justify", _justify);
        }
        if (_header !=null){
            json.put("header", _header);
        }
        if (_footer !=null){
            json.put("footer", _footer);
        }
        if (_content !=null){
            json.put("content", _content);
        }

        // The field object is wrapped so the result always has exactly one top-level key, "text".
        JSONObject jsonM = new JSONObject();
        jsonM.put("text",json);

        return jsonM;
    }

}
