// Stand-in for the app's backend: its state (accounts, events, tickets, lottery, quiz, polls) and
// rules, loaded from the seed file and kept in memory for the server's lifetime.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Store {
    static class Account {
        String user_id, name, email, password, facebook_id;
    }

    static class TicketClass {
        String id, name, price;
        int capacity;
    }

    static class Ticket {
        String id, user_id, class_id, name, email, phone, attention, valid_from, valid_to, verified;
        int status, web;
        transient Event event;
        transient TicketClass cls;
        transient Instant from, to, verifiedAt;

        // cancelled or invalid: never checked in, not sold, never drawn
        boolean isVoid() {
            return status == 4 || web == -1;
        }
    }

    // tickets made by rule: ids first .. first+count-1, %d in the patterns is the 1-based number
    static class Generator {
        int count;
        long first;
        String class_id, name, email, phone;
    }

    static class Event {
        String event_id, owner, title, start, end, address, address_remark;
        List<TicketClass> classes = new ArrayList<>();
        List<Ticket> tickets = new ArrayList<>();
        Generator generate;
        transient Instant startAt, endAt;
    }

    static class Award {
        String id, event, title;
        int scope, count;
        List<String> winners, redeemed;
        transient List<Winner> drawn;// null until drawn
    }

    static class Winner {
        Award award;
        Ticket ticket;
        int sequence;
        boolean redeemed;
    }

    static class Quiz {
        String event;
        boolean opened;
        List<Question> questions = new ArrayList<>();
    }

    static class Question {
        String id, title, creator;
        List<String> up = new ArrayList<>(), down = new ArrayList<>();
        transient Quiz quiz;
    }

    static class Poll {
        String id, event, title, close_at;
        boolean active, show_result, multiple_choice;
        List<Choice> choices = new ArrayList<>();
        transient Instant closeAt;
    }

    static class Choice {
        String id, text;
        List<String> voters = new ArrayList<>();
    }

    private static final Pattern RELATIVE = Pattern.compile("([+-])(\\d+)([dhm])");
    private static final String TOKEN_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    List<Account> accounts = new ArrayList<>();
    List<Event> events = new ArrayList<>();
    List<Award> awards = new ArrayList<>();
    List<Quiz> quizzes = new ArrayList<>();
    List<Poll> polls = new ArrayList<>();
    transient Map<String, Ticket> tickets = new HashMap<>();
    transient Map<String, Account> tokens = new HashMap<>();
    transient Set<String> ids = new HashSet<>();
    transient SecureRandom random = new SecureRandom();
    transient int seq;

    static Store load(Path seed) throws IOException {
        Store s;
        try (Reader r = Files.newBufferedReader(seed)) {
            s = new Gson().fromJson(r, Store.class);
        }
        s.resolve(Instant.now().truncatedTo(ChronoUnit.SECONDS));
        return s;
    }

    /** An absolute ISO time, or one relative to now: "+2d", "-3h", "-30m". */
    static Instant time(String s, Instant now) {
        Matcher m = RELATIVE.matcher(s);
        if (!m.matches())
            return Instant.parse(s);
        long n = Long.parseLong(m.group(2)) * (m.group(3).equals("d") ? 86400 : m.group(3).equals("h") ? 3600 : 60);
        return m.group(1).equals("+") ? now.plusSeconds(n) : now.minusSeconds(n);
    }

    private void resolve(Instant now) {
        for (Event e : events) {
            e.startAt = time(e.start, now);
            e.endAt = time(e.end, now);
            Generator g = e.generate;
            for (int i = 1; g != null && i <= g.count; i++) {
                Ticket t = new Ticket();
                t.id = String.valueOf(g.first + i - 1);
                t.class_id = g.class_id;
                t.name = String.format(g.name, i);
                t.email = String.format(g.email, i);
                t.phone = String.format(g.phone, i);
                e.tickets.add(t);
            }
            for (Ticket t : e.tickets) {
                t.event = e;
                t.cls = e.classes.stream().filter(k -> k.id.equals(t.class_id)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("seed: unknown class of ticket " + t.id));
                t.from = t.valid_from == null ? e.startAt : time(t.valid_from, now);
                t.to = t.valid_to == null ? e.endAt : time(t.valid_to, now);
                t.verifiedAt = t.verified == null ? null : time(t.verified, now);
                if (t.user_id == null)
                    t.user_id = "U" + t.id;
                tickets.put(t.id, t);
            }
        }
        for (Award a : awards) {
            ids.add(a.id);
            if (a.winners != null) {
                a.drawn = new ArrayList<>();
                for (String id : a.winners)
                    addWinner(a, ticket(id)).redeemed = a.redeemed != null && a.redeemed.contains(id);
            }
        }
        for (Quiz q : quizzes)
            for (Question x : q.questions) {
                ids.add(x.id);
                x.quiz = q;
                ticket(x.creator);
                x.up.forEach(this::ticket);
                x.down.forEach(this::ticket);
            }
        for (Poll p : polls) {
            ids.add(p.id);
            p.closeAt = p.close_at == null ? event(p.event).endAt.plusSeconds(4 * 3600) : time(p.close_at, now);
            for (Choice c : p.choices) {
                ids.add(c.id);
                c.voters.forEach(this::ticket);
            }
        }
    }

    Ticket ticket(String id) {
        Ticket t = tickets.get(id);
        if (t == null)
            throw new IllegalArgumentException("seed: unknown ticket " + id);
        return t;
    }

    String newId(String prefix) {
        String id;
        do {
            id = prefix + String.format("%04d", ++seq);
        } while (!ids.add(id));
        return id;
    }

    String login(Account a) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 24; i++)
            token.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
        tokens.put(token.toString(), a);
        return token.toString();
    }

    Account byEmail(String email) {
        return accounts.stream().filter(a -> a.email.equalsIgnoreCase(email == null ? "" : email.trim())).findFirst().orElse(null);
    }

    Account byFacebook(String fbId) {
        return accounts.stream().filter(a -> a.facebook_id.equals(fbId)).findFirst().orElse(null);
    }

    Account account(String userId) {
        return accounts.stream().filter(a -> a.user_id.equals(userId)).findFirst().orElse(null);
    }

    Event event(String id) {
        return events.stream().filter(e -> e.event_id.equals(id)).findFirst().orElse(null);
    }

    boolean owns(Account a, String eventId) {
        Event e = event(eventId);
        return e != null && e.owner.equals(a.user_id);
    }

    /**
     * The check-in rule of verify and verifylist: 14 unknown, void or not this owner's event,
     * 13 already used, 11 not yet valid at {@code at}, 12 expired, else 10 and the ticket is used
     * from {@code at} on. An upload that repeats the applied check-in (same time) answers 10 again.
     */
    int verify(Account a, String eventId, String ticketId, Instant at, boolean upload) {
        Ticket t = ticketId == null ? null : tickets.get(ticketId);
        if (t == null || !t.event.event_id.equals(eventId) || !t.event.owner.equals(a.user_id) || t.isVoid())
            return 14;
        if (t.status == 1)
            return upload && at.equals(t.verifiedAt) ? 10 : 13;
        if (at.isBefore(t.from))
            return 11;
        if (at.isAfter(t.to))
            return 12;
        t.status = 1;
        t.web = 4;
        t.verifiedAt = at;
        return 10;
    }

    Award award(String id) {
        return awards.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    private Winner addWinner(Award a, Ticket t) {
        Winner w = new Winner();
        w.award = a;
        w.ticket = t;
        w.sequence = a.drawn.size() + 1;
        a.drawn.add(w);
        return w;
    }

    /** Draws once: count distinct tickets at random, sold ones (scope 0) or checked-in ones (scope 1). */
    List<Winner> draw(Award a) {
        if (a.drawn == null) {
            List<Ticket> pool = new ArrayList<>();
            for (Ticket t : event(a.event).tickets)
                if (a.scope == 1 ? t.status == 1 : !t.isVoid())
                    pool.add(t);
            Collections.shuffle(pool, random);
            a.drawn = new ArrayList<>();
            for (Ticket t : pool.subList(0, Math.min(a.count, pool.size())))
                addWinner(a, t);
        }
        return a.drawn;
    }

    Quiz quiz(String eventId) {
        return quizzes.stream().filter(q -> q.event.equals(eventId)).findFirst().orElse(null);
    }

    Question question(String id) {
        for (Quiz q : quizzes)
            for (Question x : q.questions)
                if (x.id.equals(id))
                    return x;
        return null;
    }

    Poll poll(String id) {
        return polls.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    Choice choice(String id, Account owner) {
        for (Poll p : polls)
            for (Choice c : p.choices)
                if (c.id.equals(id) && owns(owner, p.event))
                    return c;
        return null;
    }
}
