// Stand-in for the OpenWeatherMap One Call API: a small HTTP server on 127.0.0.1 answering
// GET /data/2.5/onecall?lat=..&lon=.. with the place asked for and daily and hourly temperatures
// computed from its latitude, longitude and the time (400 without lat and lon).
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer {
    private final HttpServer server;

    private WeatherServer(HttpServer server) {
        this.server = server;
    }

    public static WeatherServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data/2.5/onecall", WeatherServer::answer);
        server.start();
        return new WeatherServer(server);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    // Only lat and lon are read; appid and units are ignored, unlike the real API,
                    // which needs appid and defaults to kelvin.
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        int code = 200;
        String body;
        try {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            // Warmer towards the equator; the hours swing around that, warmest at 3 pm local solar time.
            double base = 30 - Math.abs(lat) / 2;
            long now = System.currentTimeMillis() / 1000;
            StringBuilder daily = new StringBuilder();
            // The real API gives eight daily entries with temp as an object of day, min, max and
            // more, and 48 hourly ones; here there are seven and 24, each temp a single number.
            for (int d = 0; d < 7; d++) {
                daily.append(d == 0 ? "" : ",").append("{\"dt\":").append(now - now % 86400 + d * 86400L + 43200)
                        .append(",\"temp\":").append(Math.round(base * 10) / 10.0).append('}');
            }
            StringBuilder hourly = new StringBuilder();
            for (int h = 0; h < 24; h++) {
                long dt = now - now % 3600 + h * 3600L;
                double solarHour = (dt % 86400) / 3600.0 + lon / 15;
                double temp = base + 5 * Math.cos((solarHour - 15) * Math.PI / 12);
                hourly.append(h == 0 ? "" : ",").append("{\"dt\":").append(dt)
                        .append(",\"temp\":").append(Math.round(temp * 10) / 10.0).append('}');
            }
            body = "{\"lat\":" + lat + ",\"lon\":" + lon + ",\"daily\":[" + daily + "],\"hourly\":[" + hourly + "]}";
        } catch (NullPointerException | NumberFormatException e) {
            code = 400;
            body = "{\"message\":\"lat and lon are required\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
