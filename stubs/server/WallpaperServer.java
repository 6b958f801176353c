// Stand-in for the app's wallpaper server, which can't be had: a small working replacement on the
// JDK alone. Run it as: java stubs/server/WallpaperServer.java <port> <folder of images>
//   GET  /skyPhoto          the list, one {"img_url": ...} per image file in the folder
//   GET  /images/<name>     that image
//   POST /visitedDaily_sky  form fields such as setWallpaper=1 or imgDownload=1: each field's count
//                           for today goes up by one, and the answer is the new counts
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WallpaperServer {
    /** The reports counted so far, by day and field, such as "2026-12-18 setWallpaper". */
    public final Map<String, Integer> counts = new ConcurrentHashMap<>();
    public final HttpServer server;
    private final File folder;

    public static void main(String[] args) throws IOException {
        new WallpaperServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Wallpaper server on port " + args[0] + ", serving " + args[1]);
    }

    /** Starts serving the images of folder on port; port 0 takes a free one. */
    public WallpaperServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/skyPhoto", this::list);
        server.createContext("/images/", this::image);
        server.createContext("/visitedDaily_sky", this::report);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private File[] images() {
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(png|jpe?g|webp|gif|bmp)"));
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    private void list(HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (File image : images()) {
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/" + image.getName();
            json.append(json.length() > 1 ? "," : "").append("{\"img_url\":\"").append(url).append("\"}");
        }
        send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        for (File image : images()) {
            if (image.getName().equals(name)) {
                send(exchange, 200, Files.probeContentType(image.toPath()), Files.readAllBytes(image.toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
    }

    private void report(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder answer = new StringBuilder();
        for (String field : body.split("&")) {
            if (field.isEmpty()) {
                continue;
            }
            String name = URLDecoder.decode(field.split("=")[0], StandardCharsets.UTF_8);
            int count = counts.merge(LocalDate.now() + " " + name, 1, Integer::sum);
            answer.append(name).append('=').append(count).append('\n');
        }
        System.out.print(LocalDate.now() + " " + answer);
        send(exchange, 200, "text/plain", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
