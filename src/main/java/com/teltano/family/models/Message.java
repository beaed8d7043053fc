/*
 * Holds one message exchanged between a user and a person, with its subject, text, ids, status
 * flags and date. It can be built from a server JSON object, from plain fields, or from fields
 * with a date string, and each constructor fills a different set of fields. Flags are strings: the
 * JSON constructor marks the direction as "T" and the Date-only constructor marks it "F". Dates
 * are read and written with "yyyy-MM-dd HH:mm" by the string paths, while the formatting getters
 * offer several other patterns.
 */
package com.teltano.family.models;

import com.brimevel.tools.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Message{
    private  int _id;
    private String _objectMessage;
    private String _message;
    private String _userId;
    private String _personId;
    private String _checked;
    private String _urlImageServer;
    private String _serverId; // ID du message sur le serveur
    private String _fromUser2Person;
    /**
     * Static, so a single value is shared by every Message; nothing in this class assigns it.
     */
    public static Message currentMessageOpen;
    private Date _date;
    private String _trash;

    public Message(){
    }

    //cree un message à traiter à partir des données json
    public Message(JSONObject obj) throws JSONException {
        // JSONObject.getString throws JSONException when a key is missing, so all nine keys must
        // be present; _id stays 0 because the JSON carries no local id.
        _serverId = obj.getString("serverId");
        _userId = obj.getString("userId");// owner of the message
        _objectMessage = obj.getString("objectMessage");
        _message = obj.getString("textMessage"); // content of the message
        _personId = obj.getString("personId");
        _fromUser2Person = "T";
        _checked = obj.getString("checked");
        _trash = obj.getString("trash");
        _urlImageServer = obj.getString("urlImageServer");
        _date = Tools.parseDateComplete(obj.getString("date"));
    }

    /**
     * Leaves _serverId, _date, _fromUser2Person and _trash null; the constructors below chain here
     * and then fill some of them.
     */
    public Message(String objectMessage,String message,String userId,String personId,String checked,String urlImageServer){
        _objectMessage=objectMessage;
        _message=message;
        _userId=userId;
        _personId=personId;
        _checked=checked;
        _urlImageServer=urlImageServer;
    }

    public Message(String objectMessage,String message,String userId,String personId,Date date,String checked,String urlImageServer){
        this(objectMessage, message, userId, personId,  checked,urlImageServer);
        _fromUser2Person="F";
        _date=date;
    }

    /**
     * A date string that does not match "yyyy-MM-dd HH:mm" leaves _date null instead of failing,
     * and the formatting getters then cannot be used.
     */
    public Message(String serverId, String userId, String objectMessage, String message, String personId, String fromUser2Person, String date, String checked, String urlImageServer){
        this(objectMessage, message, userId, personId,  checked,urlImageServer);
        _serverId = serverId;
        _fromUser2Person = fromUser2Person;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            _date = sdf.parse(date);
        } catch (ParseException pe){
            _date = null;
        }
    }

    public Message(String serverId, String userId, String objectMessage, String message, String personId, String fromUser2Person, Date date, String checked, String urlImageServer){
        this(objectMessage, message, userId, personId,  checked,urlImageServer);
        _serverId = serverId;
        _fromUser2Person = fromUser2Person;
        _date = date;
    }


    public String getUrlImageServer() {
        return _urlImageServer;
    }

    public void setUrlImageServer(String _urlImageServer) {
        this._urlImageServer = _urlImageServer;
    }

    public String getChecked() {
        return _checked;
    }

    public void setChecked(String check) {
        this._checked = check;
    }

    public String getTrash() {
        return _trash;
    }

    public void setTrash(String _trash) {
        this._trash = _trash;
    }

    public Date getDate() {
        return _date;
    }

    /**
     * Formats _date, so it throws when no date was set or parsing failed; the same holds for the
     * three fixed-pattern getters below.
     */
    public String getDateStr(String pattern) {
        return new SimpleDateFormat(pattern).format(_date);
    }

    /**
     * Uses the same pattern that setDate(String) and the string constructor parse, so its output
     * reads back to the same minute; seconds are dropped.
     */
    public String getDateStrEN(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(_date);
    }

    public String getDateStrENShort(){
        return new SimpleDateFormat("yyyy-MM-dd").format(_date);
    }

    public String getDateStrFR(){
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").format(_date);
    }

    public void setDate(Date date) {
        this._date = date;
    }

    /**
     * Same parsing rule as the string constructor: an unparseable value sets the date to null.
     */
    public void setDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            _date = sdf.parse(date);
        } catch (ParseException pe) {
            _date = null;
        }
    }

    public String getFromUser2Person() {
        return _fromUser2Person;
    }

    public void setFromUser2Person(String fromUser2Person) {
        this._fromUser2Person = fromUser2Person;
    }

    public String getPersonId() {
        return _personId;
    }

    public void setPersonId(String __personId) {
        this._personId = __personId;
    }

    public String getServerId() {
        return _serverId;
    }

    public void setServerId(String serverId) {
        _serverId = serverId;
    }

    public int getId() {
        return _id;
    }

    public void setId(int _id) {
        this._id = _id;
    }

    public String getUserId() {
        return _userId;
    }

    public void setUserId(String userId) {
        this._userId = userId;
    }

    public String getObjetMessage() {
        return _objectMessage;
    }

    public void setObjetMessage(String objetMessage) {
        this._objectMessage = objetMessage;
    }

    public String getMessage() {
        return _message;
    }

    public void setMessage(String message) {
        this._message = message;
    }

    /**
     * Only an exact "T" counts; null, "F" or "t" all give false.
     */
    public boolean isChecked() {
        return _checked != null && _checked.equals("T");
    }

    @Override
    public String toString() {
        // Leaves out the date, the checked and trash flags and the image URL.
        return "\nobjet" + _objectMessage +"\nmessage : "+_message +"\npersonId : "+ _personId +"\nuserId : "+ _userId +"\nserverId (message id on server) : "+ _serverId ;
    }




}
