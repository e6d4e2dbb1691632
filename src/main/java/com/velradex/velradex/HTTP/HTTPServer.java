/*
 * Runs a small TCP responder. The constructor reads the stored username and starts a background
 * thread that listens on a fixed port. That thread answers each connection with "username,paths"
 * and then closes it, and HTTPClient connects to the same port and reads until that close. The
 * message field builds up a text log of connections and replies, and onDestroy closes the
 * listening socket to end the accept loop.
 */
package com.velradex.velradex.HTTP;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;

public class HTTPServer {

    /**
     * HTTPClient connects to this same port, so changing it here changes both ends.
     */
    static final int socketServerPORT = 9002;
    public String username;
    public String paths;
    public ServerSocket serverSocket;
    public SocketServerReplyThread socketServerReplyThread;
    private Thread socketServerThread;
    public String message;

    public HTTPServer(Activity activity, String paths) {
        socketServerThread = new Thread(new SocketServerThread());
        message = "";
        this.paths = paths;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Falls back to an empty string when no username was saved, so the reply then starts with
        // a comma.
        username = sharedPreferences.getString("username", "");

        socketServerThread.start();
    }

    /**
     * Closing serverSocket makes the blocked accept throw, which ends the listening loop; nothing
     * happens here if the thread has not yet created the socket.
     */
    public void onDestroy() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
                if (socketServerReplyThread != null)
                    socketServerReplyThread.interrupt();
                if (socketServerThread != null)
                    socketServerThread.interrupt();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks every network interface and appends an entry for each site-local address, with no
     * separator between entries. It returns an empty string when there is no such address.
     */
    public String getIpAddress() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces
                        .nextElement();
                Enumeration<InetAddress> enumInetAddress = networkInterface
                        .getInetAddresses();
                while (enumInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddress
                            .nextElement();

                    if (inetAddress.isSiteLocalAddress()) {
                        ip += "Server running at : "
                                + inetAddress.getHostAddress();
                    }
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
            ip += "Something Wrong! " + e.toString() + "\n";
        }

        return ip;
    }

    private class SocketServerThread extends Thread {

        /**
         * Counts accepted connections, so log entries are numbered from 1.
         */
        int count = 0;

        @Override
        public void run() {
            try {
                // create ServerSocket using specified port
                serverSocket = new ServerSocket(socketServerPORT);
                /*
                 * Create a server socket and wait for client connections. This
                 * method blocks until a connection is made.
                 */
                while (true) {
                    // Blocks until a client connects.
                    Socket socket = serverSocket.accept();
                    count++;
                    message += "#" + count + " from "
                            + socket.getInetAddress() + ":"
                            + socket.getPort() + "\n";

                    socketServerReplyThread = new SocketServerReplyThread(
                            socket);
                    // Calling run rather than start sends the reply on this listening thread.
                    // Connections are therefore served one after another, and the next accept
                    // waits until the reply is written.
                    socketServerReplyThread.run();

                }
            } catch (IOException e) {
                // Also reached when onDestroy closes serverSocket, which ends the loop.
                e.printStackTrace();
            }
        }
    }

    private class SocketServerReplyThread extends Thread {

        private Socket hostThreadSocket;

        SocketServerReplyThread(Socket socket) {
            hostThreadSocket = socket;
        }

        @Override
        public void run() {
            PrintStream printStream;
            try {
                printStream = new PrintStream(hostThreadSocket.getOutputStream());
                // The reply has no terminator, so the client relies on the stream ending.
                printStream.print(username + "," + paths);
                // Closing the stream also closes the socket, which marks the end of the reply for
                // the client.
                printStream.close();
                message += "replied: " + username + "\n";
            } catch (IOException e) {
                e.printStackTrace();

                message += "Something wrong! " + e.toString() + "\n";
            }
        }
    }

    public int getPort() {
        return socketServerPORT;
    }
}
