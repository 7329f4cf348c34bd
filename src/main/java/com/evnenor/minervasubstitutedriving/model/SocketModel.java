/*
 * Socket host and port read from a response; there are only getters, so the port stays 0 if the
 * response omits it.
 */
package com.evnenor.minervasubstitutedriving.model;

public class SocketModel {

    private String socketip;
    private int socketport;

    public String getSocketip() {
        return socketip;
    }

    public int getSocketport() {
        return socketport;
    }
}
