// Stand-in for the Google Cloud Print service: a loopback HTTP server answering /search and /submit
// for the printers given by whoever starts it; submitted jobs are kept in memory.
package com.google.cloudprint;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CloudPrintServer {
    private static final int MAX_BODY = 16 << 20;
    private static final int MAX_JOBS = 100;

    public static final class Printer {
        public final String id;
        public final String name;
        public final String connectionStatus;

        public Printer(String id, String name, String connectionStatus) {
            this.id = id;
            this.name = name;
            this.connectionStatus = connectionStatus;
        }
    }

    /** A received job: the bytes of the "content" file part and the text parts sent with it. */
    public static final class Job {
        public final String printerId;
        public final String title;
        public final String contentType;
        public final byte[] content;

        Job(String printerId, Map<String, byte[]> parts) {
            this.printerId = printerId;
            this.title = text(parts.get("title"));
            this.contentType = text(parts.get("contentType"));
            this.content = parts.get("content");
        }
    }

    private final List<Printer> printers;
    private final List<Job> jobs = new ArrayList<Job>();
    private HttpServer server;

    public CloudPrintServer(List<Printer> printers) {
        this.printers = new ArrayList<Printer>(printers);
    }

    /** Listens on 127.0.0.1; port 0 picks a free port. */
    public synchronized void start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The jobs received so far, oldest first (the last 100 at most). */
    public List<Job> getJobs() {
        synchronized (jobs) {
            return new ArrayList<Job>(jobs);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String query = "&" + exchange.getRequestURI().getQuery();
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readNBytes(MAX_BODY + 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        if (!"POST".equals(exchange.getRequestMethod()) || body.length > MAX_BODY) {
            answer.addProperty("message", "Expected a POST of at most 16 MB.");
        } else if (param(query, "access_token").isEmpty()) {
            answer.addProperty("message", "User credentials required.");
        } else if (path.endsWith("/search")) {
            // Every printer is listed; search filters such as q or connection_status, which the
            // real service applies, are ignored.
            JsonArray list = new JsonArray();
            for (Printer p : printers) {
                list.add(new Gson().toJsonTree(p));
            }
            answer.addProperty("success", true);
            answer.add("printers", list);
        } else if (path.endsWith("/submit")) {
            submit(param(query, "printerid"), exchange.getRequestHeaders().getFirst("Content-Type"), body, answer);
        } else {
            // Other Cloud Print methods, such as /jobs, /printer or /deletejob, are not served
            // here and fail with this message.
            answer.addProperty("message", "Unknown method: " + path);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private void submit(String printerId, String contentType, byte[] body, JsonObject answer) {
        Map<String, byte[]> parts = parseMultipart(contentType, body);
        if (parts == null) {
            answer.addProperty("message", "Expected a multipart/form-data body.");
            return;
        }
        String id = !printerId.isEmpty() ? printerId : text(parts.get("printerid"));
        boolean known = false;
        for (Printer p : printers) {
            known |= p.id.equals(id);
        }
        if (!known || parts.get("content") == null) {
            answer.addProperty("message", known ? "No content to print." : "Printer not found: " + id);
            return;
        }
        synchronized (jobs) {
            if (jobs.size() == MAX_JOBS) {
                jobs.remove(0);
            }
            jobs.add(new Job(id, parts));
        }
        // Only success and a message are sent back, without the job object the real service
        // returns.
        answer.addProperty("success", true);
        answer.addProperty("message", "Print job added.");
    }

    /** The parts of a multipart/form-data body by name, or null if malformed. */
    private static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Matcher m = Pattern.compile("(?i)^multipart/form-data;.*boundary=(\"?)([^\";]+)\\1")
                .matcher(contentType == null ? "" : contentType);
        if (!m.find()) {
            return null;
        }
        String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "\r\n--" + m.group(2);
        Pattern name = Pattern.compile("(?i)[;\\s]name=\"?([^\";\\r\\n]*)");
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        int pos = text.indexOf(delimiter);
        while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
            int start = pos + delimiter.length();
            pos = text.indexOf(delimiter, start);
            int split = text.indexOf("\r\n\r\n", start);
            if (pos < 0 || split < 0 || split > pos) {
                return null;
            }
            Matcher n = name.matcher(text.substring(start, split));
            if (n.find()) {
                parts.put(n.group(1), text.substring(split + 4, pos).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return pos < 0 ? null : parts;
    }

    /** A parameter of the decoded query, or "". */
    private static String param(String query, String name) {
        Matcher m = Pattern.compile("&" + name + "=([^&]*)").matcher(query);
        return m.find() ? m.group(1) : "";
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Usage: CloudPrintServer port [id:name[:status]]... (status defaults to ONLINE). */
    public static void main(String[] args) throws IOException {
        List<Printer> printers = new ArrayList<Printer>();
        for (int i = 1; i < args.length; i++) {
            String[] f = args[i].split(":", 3);
            printers.add(new Printer(f[0], f.length > 1 ? f[1] : f[0], f.length > 2 ? f[2] : "ONLINE"));
        }
        CloudPrintServer server = new CloudPrintServer(printers);
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Cloud Print stand-in listening on http://127.0.0.1:" + server.getPort());
    }
}
