package com.example.administrator.kuruibao.bean;

/**
 * An EventBus message: an object and the id that tells its readers what it is.
 */
public class Event {

    private Object object;
    private int id;

    public Event(Object object, int id) {
        this.object = object;
        this.id = id;
    }

    public Object getObject() {
        return object;
    }

    public int getId() {
        return id;
    }
}
