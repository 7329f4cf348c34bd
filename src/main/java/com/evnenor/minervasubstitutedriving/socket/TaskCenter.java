/*
 * Keeps one shared TCP connection to the server and moves text over it. startSocket and send run
 * on short-lived threads: if a socket exists they write bytes, and if not they call connect.
 * connect opens the socket on its own thread, fires the connected callback and then stays in
 * receive, passing each chunk it reads to the received callback. releaseSocket closes the streams
 * and the socket and drops the thread reference, so the next send or startSocket connects again.
 */
package com.evnenor.minervasubstitutedriving.socket;

import com.vise.log.ViseLog;
import com.evnenor.minervasubstitutedriving.interfaces.MainUtils;
import com.evnenor.minervasubstitutedriving.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class TaskCenter {
    /**
     * Created lazily by sharedCenter; the private constructor means no other instance is made
     * here.
     */
    private static TaskCenter instance;

    public static TaskCenter sharedCenter() {

        // The outer null check skips the lock once the instance exists; the inner check under the
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {

            synchronized (TaskCenter.class) {
                if (instance == null) {
                    instance = new TaskCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Set by the connect thread and set back to null by releaseSocket; a null socket makes send
     * and startSocket connect instead of write.
     */
    private Socket socket;
    private OutputStream outputStream;
    private InputStream inputStream;
    /**
     * The thread running connect and then receive; connect checks whether it is still alive.
     */
    private Thread thread;
    //回调
    private OnServerConnectedCallbackBlock connectedCallback;
    private OnServerDisconnectedCallbackBlock disconnectedCallback;
    private OnReceiveCallbackBlock receivedCallback;

    /**
     * Counts consecutive failed reads in receive; any successful read resets it to zero.
     */
    private int failCount = 0;

    private TaskCenter() {
    }

    /**
     * Runs off the caller's thread. If no socket exists yet, data is not written and the call only
     * starts a connection.
     */
    public void startSocket(final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (socket != null) {
                    try {
                        outputStream.write(data.getBytes());
                        outputStream.flush();
                        System.out.println("--socket开启成功");
                    } catch (IOException e) {
                        e.printStackTrace();
                        System.out.println("--socket开启失败");
                    }
                } else {
                    connect();
                }
            }
        }).start();
    }

    /**
     * Closes the connection, then drops all three callbacks, so a later connection reports to no
     * one until the setters are called again.
     */
    public void stopSocket() {
        releaseSocket();
        removeCallback();
    }

    private synchronized void connect() {
        // One connection at a time: while a connect or its receive loop runs, no second one starts
        if (thread != null && thread.isAlive()) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket(Constants.TCP_IP, Constants.TCP_PORT);
                    // Each read waits at most 10 s (1000 * 10 ms); a longer silence throws an
                    // IOException that receive counts as a failed read, so six silent reads in a
                    // row, about 60 s, make it reconnect.
                    socket.setSoTimeout(1000 * 10);
                    if (isConnected()) {
                        outputStream = socket.getOutputStream();
                        inputStream = socket.getInputStream();
                        if (connectedCallback != null) {
                            connectedCallback.callback();
                        }
                        // Blocks in the read loop on this thread until receiving stops, so the log
                        // line below runs only after that.
                        receive();
                        ViseLog.i("连接成功");
                    } else {
                        ViseLog.e("连接失败");
                        if (disconnectedCallback != null) {
                            disconnectedCallback.callback(new IOException("连接失败"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ViseLog.e("连接异常");
                    if (disconnectedCallback != null) {
                        disconnectedCallback.callback(e);
                    }
                    // After reporting the failure, the partly opened connection is closed so the
                    // next send starts a fresh connect.
                    releaseSocket();
                }
            }
        });
        thread.start();
    }

    private boolean isConnected() {
        return socket.isConnected();
    }

    /**
     * Each resource is closed and then nulled even when close throws, so null checks elsewhere see
     * it as gone; the thread is only forgotten, not stopped.
     */
    public void releaseSocket() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }

        if (thread != null) {
            thread = null;
        }
        Constants.isWork = false;
    }

    // 接收返回
    public void receive() {
        // One UTF-8 decoder for the connection, so a character split across two reads arrives whole
        InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        // Keeps reading while the socket reports connected and releaseSocket has not nulled the
        // stream.
        while (isConnected() && inputStream != null) {
            try {
                // One read gives at most 10 K characters. A chunk may hold part of a message or
                // several, since nothing splits on "\r\n".
                char[] buffer = new char[1024 * 10];
                int len = reader.read(buffer);
                final String msg = new String(buffer, 0, len);
                if (receivedCallback != null) {
                    receivedCallback.callback(msg);
                }
                ViseLog.i("接收成功" + msg);
                failCount = 0;
            } catch (IOException e) {
                // Only an IOException counts here, read timeouts included: five timeouts followed
                // by one good read leave the count at 0, while six in a row trigger the reconnect.
                failCount += 1;
                ViseLog.e("接收失败");
                if (failCount == 6) {
                    MainUtils.onMainRefresh(2, "接收失败");
                    //连续六次接收失败后重新连接
                    sharedCenter().releaseSocket();
                    // The socket was just released, so this starts a new connection and the text
                    // is not written. That connection receives on its own thread: this loop ends.
                    sharedCenter().startSocket("开始听单");
                    failCount = 0;
                    return;
                }
            }
        }
    }

    public void sendMessage(String type, String msg) {
        // Frames a message as type, ampersand, text and CRLF, so sendMessage("ping", "1") sends
        // "ping&1\r\n".
        send(String.format("%s&%s\r\n", type, msg));
    }

    private void send(final String data) {
        // When Constants.isRelink is false, the data is dropped without any error or log.
        if (Constants.isRelink){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (socket != null) {
                        try {
                            String text = new String(data.getBytes(), StandardCharsets.UTF_8);
                            ViseLog.i("--发送内容：" + text);
                            outputStream.write(text.getBytes());
                            outputStream.flush();
                            ViseLog.i("发送成功");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ViseLog.i("发送失败");
                        }
                    } else {
                        // With no socket this message is not sent; only a connection is started.
                        connect();
                    }
                }
            }).start();
        }
    }
    //<editor-fold desc="callback">

    public void setConnectedCallback(OnServerConnectedCallbackBlock callback) {
        // The connected callback runs on the connect thread right after the streams are set,
        // before any reading.
        connectedCallback = callback;
    }

    public void setDisconnectedCallback(OnServerDisconnectedCallbackBlock callback) {
        disconnectedCallback = callback;
    }

    /**
     * The received callback runs on the receive thread and gets each raw chunk as it was read, not
     * split into messages.
     */
    public void setReceivedCallback(OnReceiveCallbackBlock callback) {
        System.out.println("-----setReceivedCallback初始化");
        receivedCallback = callback;
    }

    private void removeCallback() {
        connectedCallback = null;
        disconnectedCallback = null;
        receivedCallback = null;
    }

    public interface OnServerConnectedCallbackBlock {
        void callback();
    }

    /**
     * Gets the exception from a failed connect, or an IOException when the new socket does not
     * report connected.
     */
    public interface OnServerDisconnectedCallbackBlock {
        void callback(Exception ex);
    }

    public interface OnReceiveCallbackBlock {
        void callback(String msg);
    }
    //</editor-fold>

}
