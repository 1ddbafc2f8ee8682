// Stand-in for the app's backend HTTP API: the V2 base is /v1, the V3 base /v3 and the vote base /
// on 127.0.0.1, answered from the in-memory state of a Store loaded from a seed file.
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import backend.Store.Account;
import backend.Store.Award;
import backend.Store.Choice;
import backend.Store.Event;
import backend.Store.Poll;
import backend.Store.Question;
import backend.Store.Ticket;
import backend.Store.TicketClass;
import backend.Store.Winner;

public class BackendServer {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern TOKEN = Pattern.compile("oauthToken=\"?([^\"]*)\"?");

    interface Handler {
        JsonElement handle(Call c);
    }

    static class Call {
        String[] args;
        Map<String, String> query = new HashMap<>();
        JsonElement body;
        Account user;
    }

    /** An answer with a non-2xx status. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static class Route {
        String method;
        Pattern path;
        boolean auth;
        Handler handler;
    }

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    /** Each request received, as "METHOD /path", in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        routes();
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } finally {
                ex.close();
            }
        });
    }

    public static BackendServer start(Path seedFile) throws IOException {
        BackendServer s = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), Store.load(seedFile));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
        int status = 200;
        JsonElement out;
        try {
            out = dispatch(ex);
        } catch (Fail f) {
            status = f.status;
            out = json("error", f.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException
                | DateTimeParseException e) {
            status = 400;
            out = json("error", "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = json("error", String.valueOf(e));
        }
        byte[] bytes = new GsonBuilder().disableHtmlEscaping().create().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonElement dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean known = false;
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!m.matches())
                continue;
            known = true;
            if (!r.method.equals(ex.getRequestMethod()))
                continue;
            Call c = new Call();
            c.args = new String[m.groupCount()];
            for (int i = 0; i < c.args.length; i++)
                c.args[i] = m.group(i + 1);
            String q = ex.getRequestURI().getRawQuery();
            for (String kv : q == null ? new String[0] : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0)
                    c.query.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
            if (r.auth) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                Matcher t = TOKEN.matcher(auth == null ? "" : auth);
                c.user = t.find() ? store.tokens.get(t.group(1)) : null;
                if (c.user == null)
                    throw new Fail(401, "unknown token");
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            c.body = body.isBlank() ? JsonNull.INSTANCE : new JsonParser().parse(body);
            return r.handler.handle(c);
        }
        throw new Fail(known ? 405 : 404, "no such endpoint");
    }

    private void on(String method, String path, boolean auth, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.path = Pattern.compile(path.replace("{}", "([^/]+)"));
        r.auth = auth;
        r.handler = handler;
        routes.add(r);
    }

    private void routes() {
        // login, user, password recovery
        on("POST", "/v3/account/login/email", false, c -> {
            JsonObject b = object(c.body);
            Account a = store.byEmail(str(b, "account"));
            if (a == null || !a.password.equals(str(b, "password")))
                return json("granted", false, "msg", "Wrong account or password");
            return json("granted", true, "oauth_token", store.login(a), "msg", "ok");
        });
        on("POST", "/v3/account/login/fb", false, c -> {
            JsonObject b = object(c.body);
            Account a = store.byFacebook(str(b, "userid"));
            if (a == null || str(b, "accesstoken") == null || str(b, "accesstoken").isEmpty())
                return json("granted", false, "email_exist", false, "phone_exist", false, "inexpires", false,
                        "msg", "No account is linked to this Facebook user");
            return json("granted", true, "oauth_token", store.login(a), "email_exist", true, "phone_exist", false,
                    "inexpires", false, "msg", "ok");
        });
        on("POST", "/v3/account/recovery", false, c -> {
            boolean known = store.byEmail(str(object(c.body), "email")) != null;
            return json("successful", known, "error_code", known ? 0 : 1);
        });
        on("GET", "/v3/User/GetUserByToken", true, c -> json("name", c.user.name, "user_id", c.user.user_id));

        // events, organizers, tickets
        on("GET", "/v1/organizer/events", true, c -> {
            List<Event> mine = store.events.stream().filter(e -> e.owner.equals(c.user.user_id)).collect(Collectors.toList());
            int index = num(c, "index", 0);
            return json("index", index, "total", mine.size(), "items", array(page(mine, index, num(c, "size", 3000)), this::event));
        });
        on("GET", "/v1/events/{}", true, c -> event(ownEvent(c, c.args[0])));
        on("GET", "/v1/organizers/{}", true, c -> {
            Account o = store.account(c.args[0]);
            if (o == null)
                throw new Fail(404, "no such organizer");
            return json("organizer_id", o.user_id, "title", o.name);
        });
        on("GET", "/v3/myevent/{}/ticketoverview", true, c -> {
            Event e = ownEvent(c, c.args[0]);
            JsonArray info = new JsonArray();
            int sold = 0, total = 0;
            for (TicketClass k : e.classes) {
                int n = (int) e.tickets.stream().filter(t -> t.cls == k && !t.isVoid()).count();
                int used = (int) e.tickets.stream().filter(t -> t.cls == k && t.status == 1).count();
                info.add(json("ticketname", k.name, "ticketcount", k.capacity, "selloutcount", n, "ticket_class_id", k.id,
                        "ticketCheckedCount", used));
                sold += n;
                total += k.capacity;
            }
            return json("selloutticketcount", sold, "totalticketcount", total, "ticketInfo", info);
        });
        on("GET", "/v3/organizer/events/{}/tickets", true, c -> {
            Event e = ownEvent(c, c.args[0]);
            return json("total", e.tickets.size(), "items", array(page(e.tickets, num(c, "index", 0), num(c, "size", 2000)), this::ticket));
        });
        on("PUT", "/v3/organizer/verify", true, c -> {
            JsonObject b = object(c.body);
            String id = str(b, "ticket_id");
            int code = store.verify(c.user, str(b, "event_id"), id, Instant.now().truncatedTo(ChronoUnit.SECONDS), false);
            Ticket t = code == 14 ? null : store.tickets.get(id);
            return json("result_code", code, "verified_time", code == 10 || code == 13 ? t.verifiedAt : null,
                    "ticket_v2", t == null ? null : ticket(t));
        });
        on("PUT", "/v3/organizer/verifylist", true, c -> {
            JsonArray results = new JsonArray();
            for (JsonElement el : c.body.getAsJsonArray()) {
                JsonObject o = object(el);
                String id = str(o, "ticket_id");
                Instant at = checkInTime(str(o, "verify_at"));
                if (id != null)// a check-in time that can't be read can't be applied: 999
                    results.add(json("ticket_id", id, "result_code", at == null ? 999 : store.verify(c.user, str(o, "event_id"), id, at, true)));
            }
            return json("ticketVerifyCodeList", results);
        });

        // lottery
        on("GET", "/v3/Lottery/{}", true, c -> {
            Event e = ownEvent(c, c.args[0]);
            return array(store.awards.stream().filter(a -> a.event.equals(e.event_id)).collect(Collectors.toList()), this::award);
        });
        on("POST", "/v3/Lottery/{}/Award", true, c -> {
            Award a = new Award();
            a.event = ownEvent(c, c.args[0]).event_id;
            edit(a, object(c.body));
            a.id = store.newId("AW");
            store.awards.add(a);
            return award(a);
        });
        on("PUT", "/v3/Lottery/Award/{}", true, c -> {
            Award a = ownAward(c, c.args[0]);
            JsonObject b = object(c.body);
            if (a.drawn == null)
                edit(a, b);
            else if (str(b, "title") != null)
                a.title = str(b, "title");// the winners stay, so scope and count stay too
            return award(a);
        });
        on("DELETE", "/v3/Lottery/Award/{}", true, c -> {
            Award a = ownAward(c, c.args[0]);
            store.awards.remove(a);
            return award(a);
        });
        on("POST", "/v3/Lottery/Award/{}/draw", true, c -> array(store.draw(ownAward(c, c.args[0])), this::winner));
        on("GET", "/v3/Lottery/Award/{}/Winners", true, c -> {
            Award a = ownAward(c, c.args[0]);
            return array(a.drawn == null ? List.of() : a.drawn, this::winner);
        });
        on("GET", "/v3/Lottery/Award/{}/Winners/{}", true, c -> {
            Award a = ownAward(c, c.args[0]);
            return array(a.drawn == null ? List.<Winner>of() : a.drawn.stream().filter(w -> w.ticket.user_id.equals(c.args[1]))
                    .collect(Collectors.toList()), this::winner);
        });
        on("POST", "/v3/Lottery/Redeem", true, c -> {
            JsonObject b = object(c.body);
            Award a = ownAward(c, str(b, "awardIdNumber"));
            Winner w = a.drawn == null ? null : a.drawn.stream().filter(x -> x.ticket.id.equals(str(b, "ticketIdNumber"))).findFirst().orElse(null);
            if (w == null)
                throw new Fail(404, "no such winner");
            w.redeemed = true;
            return winner(w);
        });

        // quiz (Q&A)
        on("GET", "/v3/quiz/{}/questions", true, c -> {
            Store.Quiz q = store.quiz(ownEvent(c, c.args[0]).event_id);
            if (q == null || !q.opened)
                throw new Fail(403, "Q&A is not opened for this event");
            return array(q.questions, this::quiz);
        });
        on("POST", "/v3/quiz/{}/open", true, c -> {
            Event e = ownEvent(c, c.args[0]);
            Store.Quiz q = store.quiz(e.event_id);
            if (q == null) {
                q = new Store.Quiz();
                q.event = e.event_id;
                store.quizzes.add(q);
            }
            q.opened = true;
            return json("event_id", e.event_id, "opened", true, "questions", q.questions.size());
        });
        on("GET", "/v3/quiz/questions/{}", true, c -> quiz(ownQuestion(c, c.args[0])));
        on("DELETE", "/v3/quiz/questions/{}", true, c -> {
            Question x = ownQuestion(c, c.args[0]);
            x.quiz.questions.remove(x);
            return json("questionIdNumber", x.id, "deleted", true);
        });

        // polls (vote)
        on("GET", "/vote/questions/my/{}", true, c -> {
            Event e = ownEvent(c, c.args[0]);
            List<Poll> list = store.polls.stream().filter(p -> p.event.equals(e.event_id)).collect(Collectors.toList());
            return json("total", list.size(), "questions", array(list, this::poll));
        });
        on("GET", "/vote/question/my/{}", true, c -> poll(ownPoll(c, c.args[0])));
        on("PATCH", "/vote/question/update/{}", true, c -> {
            Poll p = ownPoll(c, c.args[0]);
            JsonObject b = object(c.body);
            String title = str(b, "title");
            if (title != null && !title.trim().isEmpty())
                p.title = title;
            p.show_result = bool(b, "is_show_result", p.show_result);
            p.active = bool(b, "is_activate", p.active);
            return json("status", "success", "question_id", p.id);
        });
        on("POST", "/vote/question/create", true, c -> {
            JsonObject b = object(c.body);
            Event e = ownEvent(c, str(b, "event_id"));
            String title = str(b, "title");
            if (title == null || title.trim().isEmpty())
                throw new Fail(400, "title missing");
            Poll p = new Poll();
            p.event = e.event_id;
            p.title = title;
            p.active = bool(b, "is_activate", false);
            p.show_result = bool(b, "is_show_result", false);
            p.multiple_choice = bool(b, "multiple_choice", false);
            p.closeAt = str(b, "close_at") == null ? e.endAt.plusSeconds(4 * 3600) : Instant.parse(str(b, "close_at"));
            JsonElement texts = b.get("choices");
            addChoices(p, texts == null ? new JsonArray() : texts.getAsJsonArray());
            p.id = store.newId("VQ");
            store.polls.add(p);
            return json("status", "success", "question_id", p.id);
        });
        on("POST", "/vote/choice/create/{}", true, c -> {
            Poll p = ownPoll(c, c.args[0]);
            return json("status", "success", "choices", array(addChoices(p, c.body.getAsJsonArray()), this::text));
        });
        on("POST", "/vote/choice/update", true, c -> {
            Map<Choice, String> edits = new HashMap<>();
            for (JsonElement el : c.body.getAsJsonArray()) {
                JsonObject o = object(el);
                String text = str(o, "choice_text");
                if (text != null && !text.trim().isEmpty())
                    edits.put(ownChoice(c, str(o, "choice_id")), text);
            }
            edits.forEach((k, text) -> k.text = text);
            return json("status", "success", "updated", edits.size());
        });
        on("POST", "/vote/choice/delete", true, c -> {
            List<Choice> gone = new ArrayList<>();
            for (JsonElement el : c.body.getAsJsonArray())
                gone.add(ownChoice(c, el.getAsString()));
            store.polls.forEach(p -> p.choices.removeAll(gone));
            return json("status", "success", "deleted", gone.size());
        });
    }

    // ---- lookups that answer 404 for what the token owner does not have

    private Event ownEvent(Call c, String id) {
        if (!store.owns(c.user, id))
            throw new Fail(404, "no such event");
        return store.event(id);
    }

    private Award ownAward(Call c, String id) {
        Award a = id == null ? null : store.award(id);
        if (a == null || !store.owns(c.user, a.event))
            throw new Fail(404, "no such award");
        return a;
    }

    private Question ownQuestion(Call c, String id) {
        Question x = store.question(id);
        if (x == null || !store.owns(c.user, x.quiz.event))
            throw new Fail(404, "no such question");
        return x;
    }

    private Poll ownPoll(Call c, String id) {
        Poll p = store.poll(id);
        if (p == null || !store.owns(c.user, p.event))
            throw new Fail(404, "no such vote question");
        return p;
    }

    private Choice ownChoice(Call c, String id) {
        Choice k = id == null ? null : store.choice(id, c.user);
        if (k == null)
            throw new Fail(404, "no such choice " + id);
        return k;
    }

    // ---- state changes fed from request bodies

    private static void edit(Award a, JsonObject b) {
        int scope = num(b, "scope", -1), count = num(b, "count", 0);
        if (scope != 0 && scope != 1 || count <= 0)
            throw new Fail(400, "scope must be 0 or 1 and count above 0");
        a.title = str(b, "title") == null ? "" : str(b, "title");
        a.scope = scope;
        a.count = count;
    }

    private List<Choice> addChoices(Poll p, JsonArray texts) {
        List<Choice> added = new ArrayList<>();
        for (JsonElement t : texts) {
            if (t.getAsString().trim().isEmpty())
                continue;
            Choice k = new Choice();
            k.id = store.newId("VC");
            k.text = t.getAsString();
            added.add(k);
        }
        p.choices.addAll(added);
        return added;
    }

    /** The time of an uploaded check-in, or null when it is missing or unreadable. */
    private static Instant checkInTime(String s) {
        try {
            return Instant.parse(s).truncatedTo(ChronoUnit.SECONDS);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- JSON as the app's models read it

    private JsonElement event(Event e) {
        Account o = store.account(e.owner);
        return json("event_id", e.event_id, "title", e.title, "start", e.startAt, "end", e.endAt,
                "status", e.endAt.isAfter(Instant.now()) ? 1 : 4, "address", e.address, "address_remark", e.address_remark,
                "attendees_limit", e.classes.stream().mapToInt(k -> k.capacity).sum(), "tickets_total", e.tickets.size(),
                "organizer_id", o.user_id, "organizer_title", o.name);
    }

    private JsonElement ticket(Ticket t) {
        return json("ticket_id", t.id, "name", t.name, "email", t.email, "phone", t.phone, "title", t.cls.name,
                "price", t.cls.price, "status", t.status, "ticketWebStatus", t.web, "ticket_class_id", t.class_id,
                "attention", t.attention, "start", t.from, "end", t.to, "verified_time", t.status == 1 ? t.verifiedAt : null);
    }

    private JsonElement award(Award a) {
        return json("awardIdNumber", a.id, "title", a.title, "scope", a.scope, "count", a.count,
                "isFinished", a.drawn != null, "isAwarded", a.drawn != null && !a.drawn.isEmpty());
    }

    private JsonElement winner(Winner w) {
        Ticket t = w.ticket;
        return json("awardIdNumber", w.award.id, "userIdNumber", t.user_id, "ticketIdNumber", t.id, "name", t.name,
                "email", t.email, "phone", t.phone, "sequence", w.sequence, "photoUrl", "", "isRedeem", w.redeemed);
    }

    // voteStatus (the caller's own vote) is left out: organisers never vote, so it reads as 0
    private JsonElement quiz(Question x) {
        Function<String, JsonElement> user = id -> json("userIdNumber", store.ticket(id).user_id, "name", store.ticket(id).name, "photoUrl", "");
        Ticket creator = store.ticket(x.creator);
        return json("questionIdNumber", x.id, "title", x.title, "userIdNumber", creator.user_id, "creator", creator.name,
                "voteCount", x.up.size() - x.down.size(), "positiveUsers", array(x.up, user), "negativeUsers", array(x.down, user));
    }

    private JsonElement poll(Poll p) {
        return json("question_id", p.id, "title", p.title, "event_id", p.event, "multiple_choice", p.multiple_choice,
                "is_activate", p.active, "is_show_result", p.show_result, "close_at", p.closeAt,
                "choices", array(p.choices, k -> json("choice_id", k.id, "choice_text", k.text, "votes", k.voters.size(),
                        "users", array(k.voters, id -> json("name", store.ticket(id).name)))),
                "voteTotal", p.choices.stream().mapToInt(k -> k.voters.size()).sum());
    }

    private JsonElement text(Choice k) {
        return json("choice_id", k.id, "choice_text", k.text);
    }

    // ---- small JSON helpers

    /** An object from key/value pairs; null values are left out, times are written as ISO UTC. */
    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement)
                o.add(k, (JsonElement) v);
            else if (v instanceof Number)
                o.addProperty(k, (Number) v);
            else if (v instanceof Boolean)
                o.addProperty(k, (Boolean) v);
            else if (v instanceof Instant)
                o.addProperty(k, ISO.format((Instant) v));
            else if (v != null)
                o.addProperty(k, v.toString());
        }
        return o;
    }

    static <T> JsonArray array(List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        items.forEach(x -> a.add(f.apply(x)));
        return a;
    }

    /** Page number index of the given size. */
    static <T> List<T> page(List<T> items, int index, int size) {
        if (index < 0 || size <= 0)
            throw new Fail(400, "index must be 0 or more and size above 0");
        long from = (long) index * size;
        return from >= items.size() ? List.of() : items.subList((int) from, (int) Math.min(items.size(), from + size));
    }

    static JsonObject object(JsonElement e) {
        if (e == null || !e.isJsonObject())
            throw new Fail(400, "a JSON object body is expected");
        return e.getAsJsonObject();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k, int def) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    static boolean bool(JsonObject o, String k, boolean def) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    static int num(Call c, String k, int def) {
        String v = c.query.get(k);
        return v == null ? def : Integer.parseInt(v);
    }
}
