/*
 * An immutable push message that ZenroDorClient hands to the receivers when a notification is
 * clicked or pass-through data arrives.
 */
package com.zenrodor.core;

/**
 * A push message: its title, description and the JSON payload the app reads.
 */
public class ZenroDorMessage {

    private final String title;
    private final String description;
    private final String payload;

    public ZenroDorMessage(String title, String description, String payload) {
        this.title = title;
        this.description = description;
        this.payload = payload;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // The payload is part of this text, and ZenroDorClient logs it through its logger on each
        // click.
        return "ZenroDorMessage{title=" + title + ", description=" + description + ", payload=" + payload + "}";
    }
}
