/*
 * Stand-in for the Solapur WMS API server, which cannot be had here: a small working replacement
 * that answers the UserServices paths the app calls, and no others. Every answer is computed from
 * data.json beside this file; new and changed visits are kept in memory.
 * Start it with: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=server.ApiServer
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class ApiServer {

    private final JsonObject data;
    private final HttpServer http;

    public ApiServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in API server at http://localhost:" + server.getPort() + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        JsonElement answer;
        try {
            answer = answer(p, form);
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] body = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer to a path, JsonNull for a JSON null, Java null for a path the app does not call. */
    private JsonElement answer(String[] p, Map<String, String> form) {
        switch (p[0]) {
            case "SelectPSUserLogin": {
                JsonObject user = first("users", u -> str(u, "UserName").equals(p[1]) && str(u, "Password").equals(p[2]));
                if (user == null) return JsonNull.INSTANCE;
                user = user.deepCopy();
                user.remove("Password");
                return user;
            }
            case "SelectDeptLevel":
                return data.get("deptLevels");
            case "SelectSubDeptLevelByDeptLevelId":
                return array(where("subDeptLevels", s -> num(s, "DeptLevelId") == Integer.parseInt(p[1])));
            case "SelectDeptBySubDeptLevelId":
                return array(where("depts", d -> num(d, "SubDeptLevelId") == Integer.parseInt(p[1])));
            case "SelectDeptByDept_Id": {
                JsonObject dept = first("depts", d -> num(d, "Dept_Id") == Integer.parseInt(p[1]));
                return dept == null ? JsonNull.INSTANCE : dept;
            }
            case "SelectWorkCountByTahsil": {
                List<String> ids = Arrays.asList(p[1].split(","));
                return counts(where("tahsils", t -> ids.contains(str(t, "Tahsil_Id"))), "Tahsil_Id", "Tahsil_Id", works(p[2], w -> true));
            }
            case "SelectWorkCountByTahsilForJE": {
                List<JsonObject> works = works(p[2], w -> str(w, "JEId").equals(p[1]));
                return counts(where("tahsils", t -> works.stream().anyMatch(w -> num(w, "Tahsil_Id") == num(t, "Tahsil_Id"))), "Tahsil_Id", "Tahsil_Id", works);
            }
            case "SelectWorkCountByGP":
            case "SelectWorkCountByGPForNagarPanchayat": {
                boolean nagarPanchayat = p[0].endsWith("ForNagarPanchayat");
                return counts(where("gps", g -> num(g, "Tahsil_Id") == Integer.parseInt(p[1]) && g.get("NagarPanchayat").getAsBoolean() == nagarPanchayat), "Gram_Id", "GPId", works(p[2], w -> true));
            }
            case "SelectWorkCountByVillage":
                return counts(where("villages", v -> num(v, "GPId") == Integer.parseInt(p[1])), "VillageId", "VillageId", works(p[2], w -> true));
            case "SelectWorkCountByVasti":
                return counts(where("vastis", v -> num(v, "VillageId") == Integer.parseInt(p[1])), "Vasti_Id", "VastiId", works(p[2], w -> true));
            case "SelectWorkCountByVastiForNagarPanchayat":
                return counts(where("vastis", v -> num(v, "GPId") == Integer.parseInt(p[1]) && num(v, "VillageId") == 0), "Vasti_Id", "VastiId", works(p[2], w -> true));
            case "SelectWork": {
                JsonArray out = new JsonArray();
                for (JsonObject w : works(p[1], w -> str(w, "Tahsil_Id").equals(p[2]) && str(w, "GPId").equals(p[3]) && str(w, "VastiId").equals(p[4]))) {
                    JsonObject work = w.deepCopy();
                    work.add("DeptName", name("depts", "Dept_Id", w, "DeptId", "DeptName"));
                    work.add("TahsilName", name("tahsils", "Tahsil_Id", w, "Tahsil_Id", "TahsilName"));
                    work.add("GramName", name("gps", "Gram_Id", w, "GPId", "GramName"));
                    work.add("VillageName", name("villages", "VillageId", w, "VillageId", "VillageName"));
                    work.add("VastiName", name("vastis", "Vasti_Id", w, "VastiId", "VastiName"));
                    where("visits", v -> num(v, "WorkId") == num(w, "WorkId")).forEach(v -> work.add("VisitDate", v.get("Date")));
                    out.add(work);
                }
                return out;
            }
            case "SelectUpange":
                return array(where("upange", u -> num(u, "DeptLevelId") == Integer.parseInt(p[1])));
            case "Select_SiteVisitByWorkId": {
                // A JE (role 1) sees only his own visits; KA and Collector see all
                JsonObject user = first("users", u -> str(u, "PSUserId").equals(p[2]));
                boolean all = user != null && num(user, "Role") != 1;
                JsonArray out = new JsonArray();
                where("visits", v -> str(v, "WorkId").equals(p[1]) && (all || str(v, "UserId").equals(p[2]))).forEach(v -> out.add(visit(v)));
                return out;
            }
            case "Select_SiteVisitByVisitId": {
                JsonObject visit = first("visits", v -> str(v, "VisitId").equals(p[1]));
                return visit == null ? JsonNull.INSTANCE : visit(visit);
            }
            case "Insert_SiteVisit": {
                JsonObject visit = new JsonObject();
                int id = where("visits", v -> true).stream().mapToInt(v -> num(v, "VisitId")).max().orElse(0) + 1;
                visit.addProperty("VisitId", id);
                for (String key : new String[]{"WorkId", "UpangeId", "SubUpangeId", "UserId"}) {
                    visit.addProperty(key, Integer.parseInt(form.get(key)));
                }
                for (String key : new String[]{"VIsitTapshil", "Latitude", "Longitude", "Shera", "DeviceName", "VisitorName"}) {
                    visit.addProperty(key, form.get(key));
                }
                visit.addProperty("Date", today());
                data.getAsJsonArray("visits").add(visit);
                return new JsonPrimitive(id);
            }
            case "Update_SiteVisit": {
                // Only a visit not yet approved or rejected changes
                JsonObject visit = first("visits", v -> str(v, "VisitId").equals(form.get("VisitId")));
                if (visit == null || !isNull(visit, "IsApprove")) return new JsonPrimitive(0);
                visit.addProperty("UpangeId", Integer.parseInt(form.get("UpangeId")));
                visit.addProperty("SubUpangeId", Integer.parseInt(form.get("SubUpangeId")));
                for (String key : new String[]{"VIsitTapshil", "Latitude", "Longitude", "Shera"}) {
                    visit.addProperty(key, form.get(key));
                }
                return visit.get("VisitId");
            }
            case "Approve_SiteVisit": {
                JsonObject visit = first("visits", v -> str(v, "VisitId").equals(form.get("VisitId")));
                if (visit == null) return null;
                visit.addProperty("IsApprove", true);
                visit.addProperty("ApprovedDate", today());
                return JsonNull.INSTANCE;
            }
            default:
                return null;
        }
    }

    /** Places with the count of the works in each, and of their visits pending and approved. */
    private JsonArray counts(List<JsonObject> places, String placeKey, String workKey, List<JsonObject> works) {
        JsonArray out = new JsonArray();
        for (JsonObject place : places) {
            List<JsonObject> its = works.stream().filter(w -> num(w, workKey) == num(place, placeKey)).collect(Collectors.toList());
            List<JsonObject> visits = where("visits", v -> its.stream().anyMatch(w -> num(w, "WorkId") == num(v, "WorkId")));
            JsonObject o = place.deepCopy();
            o.addProperty("TotalWorkCount", its.size());
            o.addProperty("PendingCount", visits.stream().filter(v -> isNull(v, "IsApprove")).count());
            o.addProperty("ApprovedCount", visits.stream().filter(v -> !isNull(v, "IsApprove") && v.get("IsApprove").getAsBoolean()).count());
            out.add(o);
        }
        return out;
    }

    private JsonObject visit(JsonObject v) {
        JsonObject visit = v.deepCopy();
        visit.add("UpangeName", name("upange", "Upange_Id", v, "UpangeId", "UpangeName"));
        visit.addProperty("Status", isNull(v, "IsApprove") ? "प्रलंबित" : v.get("IsApprove").getAsBoolean() ? "मंजूर" : "नामंजूर");
        return visit;
    }

    private List<JsonObject> works(String deptId, Predicate<JsonObject> filter) {
        return where("works", w -> str(w, "DeptId").equals(deptId) && filter.test(w));
    }

    private JsonElement name(String table, String key, JsonObject row, String rowKey, String field) {
        JsonObject found = first(table, o -> num(o, key) == num(row, rowKey));
        return found == null ? JsonNull.INSTANCE : found.get(field);
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        return StreamSupport.stream(data.getAsJsonArray(table).spliterator(), false)
                .map(JsonElement::getAsJsonObject).filter(filter).collect(Collectors.toList());
    }

    private JsonObject first(String table, Predicate<JsonObject> filter) {
        return where(table, filter).stream().findFirst().orElse(null);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static boolean isNull(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key) {
        return isNull(o, key) ? "" : o.get(key).getAsString();
    }

    private static int num(JsonObject o, String key) {
        return isNull(o, key) ? 0 : o.get(key).getAsInt();
    }

    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
}
