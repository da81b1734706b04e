package com.prilera.airborne_athletics_play_bold_android.stubs;

/*
 * Stand-in for the backend the app signs in to and loads its data from: the sign-in server's
 * token endpoint (POST /auth/realms/Airborne/protocol/openid-connect/token, password and
 * refresh_token grants, form fields) and the GraphQL API (POST /graphql, Apollo's JSON, bearer
 * token), on the JDK's HTTP server. graphql-java runs the app's documents against schema.graphqls
 * with resolvers over backend-data.json (users, people, teams, workouts, programs, assignments);
 * placeholder.png is served for every /images/ address the data names. Tokens, added assignments
 * and uploaded sessions are kept in memory. The start uses port 8080 (or -Dbackend.port); tests
 * start it on a free port.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseValueException;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public class Backend {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final Map<String, Object> data;
    private final GraphQL graphQL;
    /** Access token to {person id, expiry in ms}. */
    private final Map<String, Object[]> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> sessions = new ArrayList<>();

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        data = gson.fromJson(resource("backend-data.json").replace("{base}", base), Map.class);
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
                new SchemaParser().parse(resource("schema.graphqls")), wiring())).build();
        server.createContext("/auth/realms/Airborne/protocol/openid-connect/token", handler(this::token));
        server.createContext("/graphql", handler(this::graphql));
        server.createContext("/images/", handler(exchange -> send(exchange, 200, "image/png",
                Backend.class.getResourceAsStream("/placeholder.png").readAllBytes())));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- sign-in

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String personId = null;
        if ("password".equals(form.get("grant_type"))) {
            for (Map<String, Object> user : list("users")) {
                if (user.get("username").equals(form.get("username")) && user.get("password").equals(form.get("password"))) {
                    personId = (String) user.get("personId");
                }
            }
        } else if ("refresh_token".equals(form.get("grant_type")) && form.get("refresh_token") != null) {
            personId = refreshTokens.remove(form.get("refresh_token"));
        }
        if (personId == null || !"mobile".equals(form.get("client_id"))) {
            send(exchange, 401, "application/json", json(map("error", "invalid_grant")));
            return;
        }
        long seconds = ((Number) data.get("tokenSeconds")).longValue();
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Object[]{personId, System.currentTimeMillis() + seconds * 1000});
        refreshTokens.put(refresh, personId);
        send(exchange, 200, "application/json", json(map("access_token", access, "expires_in", seconds,
                "refresh_token", refresh, "token_type", "bearer")));
    }

    // ---------------------------------------------------------------- GraphQL

    private void graphql(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Object[] grant = header == null || !header.startsWith("Bearer ") ? null : accessTokens.get(header.substring(7));
        if (grant == null || (Long) grant[1] < System.currentTimeMillis()) {
            send(exchange, 401, "application/json", json(map("errors",
                    Collections.singletonList(map("message", "Unknown or expired token")))));
            return;
        }
        Map<String, Object> request = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        Map<String, Object> variables = (Map<String, Object>) request.get("variables");
        Map<String, Object> result = graphQL.execute(ExecutionInput.newExecutionInput()
                .query((String) request.get("query"))
                .operationName((String) request.get("operationName"))
                .variables(variables == null ? Collections.emptyMap() : variables)
                .graphQLContext(Collections.singletonMap("personId", grant[0]))
                .build()).toSpecification();
        send(exchange, 200, "application/json", json(result));
    }

    private RuntimeWiring wiring() {
        return RuntimeWiring.newRuntimeWiring()
                .scalar(scalar("DateTime", value -> {
                    SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
                    format.setLenient(false);
                    try {
                        format.parse((String) value);
                    } catch (ParseException e) {
                        throw new CoercingParseValueException("DateTime is " + DATE_FORMAT + ": " + value);
                    }
                    return value;
                }))
                .scalar(scalar("PhoneNumber", value -> value))
                .scalar(scalar("EventJSON", value -> gson.fromJson((String) value, Map.class)))
                .type("Query", type -> type
                        .dataFetcher("person", env -> {
                            String phone = env.getArgument("phone");
                            Object id = env.getArgument("id") != null ? env.getArgument("id") : me(env);
                            for (Map<String, Object> person : list("people")) {
                                if (phone != null ? phone.equals(person.get("phone")) : id.equals(person.get("id"))) {
                                    return person;
                                }
                            }
                            return null;
                        })
                        .dataFetcher("categories", env -> {
                            List<Object> categories = new ArrayList<>();
                            for (Map<String, Object> category : list("categories")) {
                                categories.add(map("name", category.get("name"), "workouts", workouts((List<Object>) category.get("workoutIds"), null)));
                            }
                            // The person's open assignments come as a category of their own.
                            List<Object> assigned = new ArrayList<>();
                            for (Map<String, Object> assignment : assignmentsOf(me(env), true, true)) {
                                assigned.add(assignment.get("workout"));
                            }
                            if (!assigned.isEmpty()) {
                                categories.add(map("name", "Assignments", "workouts", assigned));
                            }
                            return categories;
                        })
                        .dataFetcher("workoutPrograms", env -> list("programs"))
                        .dataFetcher("workout", env -> byId("workouts", env.getArgument("id")))
                        .dataFetcher("workoutProgram", env -> byId("programs", env.getArgument("id"))))
                .type("Mutation", type -> type
                        .dataFetcher("assignWorkoutProgram", this::assignProgram)
                        .dataFetcher("uploadSession", this::uploadSession))
                .type("Person", type -> type
                        .dataFetcher("teams", env -> {
                            Map<String, Object> person = env.getSource();
                            List<Object> memberships = new ArrayList<>();
                            for (Map<String, Object> team : list("teams")) {
                                if (Boolean.TRUE.equals(env.getArgument("onlyActive")) && !Boolean.TRUE.equals(team.get("active"))) {
                                    continue;
                                }
                                for (Map<String, Object> member : (List<Map<String, Object>>) team.get("members")) {
                                    if (member.get("personId").equals(person.get("id"))) {
                                        memberships.add(map("permission", member.get("permission"), "team", team));
                                    }
                                }
                            }
                            return memberships;
                        })
                        .dataFetcher("assignmentsToThisPerson", env -> {
                            Map<String, Object> filter = env.getArgument("workoutFilter");
                            return assignmentsOf((String) ((Map<String, Object>) env.getSource()).get("id"),
                                    Boolean.TRUE.equals(env.getArgument("incompleteOnly")),
                                    filter != null && Boolean.TRUE.equals(filter.get("includeThreePointZero")));
                        }))
                .type("Team", type -> type.dataFetcher("members", env -> {
                    List<Object> people = new ArrayList<>();
                    for (Map<String, Object> member : (List<Map<String, Object>>) ((Map<String, Object>) env.getSource()).get("members")) {
                        people.add(byId("people", member.get("personId")));
                    }
                    return people;
                }))
                .type("Program", type -> type.dataFetcher("workoutSegments", env -> {
                    Map<String, Object> program = env.getSource();
                    List<Object> segments = new ArrayList<>();
                    for (Map<String, Object> segment : (List<Map<String, Object>>) program.get("workoutSegments")) {
                        Map<String, Object> view = new HashMap<>(segment);
                        view.put("workouts", workouts((List<Object>) segment.get("workoutIds"), program.get("id")));
                        segments.add(view);
                    }
                    return segments;
                }))
                .type("Workout", type -> type
                        .dataFetcher("completions", env -> {
                            Map<String, Object> workout = env.getSource();
                            String by = env.getArgument("managedByPersonId") != null ? env.getArgument("managedByPersonId") : me(env);
                            int count = 0;
                            for (Map<String, Object> session : sessions) {
                                if (workout.get("id").equals(session.get("workoutId")) && ((List<Object>) session.get("personIds")).contains(by)) {
                                    count++;
                                }
                            }
                            return count;
                        })
                        // Whether the person has done this workout in the program it was reached
                        // through; null outside a program or without an assignment of it.
                        .dataFetcher("programInstanceDetails", env -> {
                            Map<String, Object> workout = env.getSource();
                            Map<String, Object> assignment = null;
                            for (Map<String, Object> a : list("assignments")) {
                                if (workout.get("programId") != null && workout.get("programId").equals(a.get("programId")) && me(env).equals(a.get("personId"))) {
                                    assignment = a;
                                }
                            }
                            return assignment == null ? null
                                    : map("completionStatus", ((List<Object>) assignment.get("completedWorkoutIds")).contains(workout.get("id")));
                        }))
                .build();
    }

    private static GraphQLScalarType scalar(String name, Function<Object, Object> parse) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object value) {
                return value;
            }

            @Override
            public Object parseValue(Object value) {
                return parse.apply(value);
            }

            @Override
            public Object parseLiteral(Object literal) {
                return parse.apply(((StringValue) literal).getValue());
            }
        }).build();
    }

    private static String me(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get("personId");
    }

    /** Adds an assignment of the program to each person who has no open one of it. */
    private Object assignProgram(DataFetchingEnvironment env) {
        String programId = env.getArgument("programId");
        if (byId("programs", programId) == null) {
            throw new IllegalArgumentException("No program " + programId);
        }
        List<String> ids = new ArrayList<>();
        for (String personId : (List<String>) env.getArgument("personIds")) {
            Map<String, Object> open = null;
            for (Map<String, Object> assignment : assignmentsOf(personId, true, true)) {
                if (programId.equals(assignment.get("programId"))) {
                    open = assignment;
                }
            }
            if (open == null) {
                open = map("id", "a-" + UUID.randomUUID(), "personId", personId, "programId", programId,
                        "workoutId", null, "completedWorkoutIds", new ArrayList<>(),
                        "assignedDate", new SimpleDateFormat(DATE_FORMAT).format(new Date()),
                        "dueDate", env.getArgument("dueDate"), "startDate", env.getArgument("startDate"),
                        "expirationDate", env.getArgument("expirationDate"));
                list("assignments").add(open);
            }
            ids.add((String) open.get("id"));
        }
        return ids;
    }

    /** Stores the session with its events and marks its workout done in its people's assignments. */
    private Object uploadSession(DataFetchingEnvironment env) {
        Map<String, Object> metadata = env.getArgument("metadata");
        List<Object> personIds = (List<Object>) metadata.get("personIds");
        for (Object personId : personIds) {
            if (byId("people", personId) == null) {
                throw new IllegalArgumentException("No person " + personId);
            }
        }
        Map<String, Object> session = new HashMap<>(metadata);
        session.put("id", "s-" + (sessions.size() + 1));
        session.put("events", env.getArgument("events"));
        sessions.add(session);
        Object workoutId = metadata.get("workoutId");
        for (Map<String, Object> assignment : list("assignments")) {
            List<Object> done = (List<Object>) assignment.get("completedWorkoutIds");
            if (workoutId != null && personIds.contains(assignment.get("personId")) && !done.contains(workoutId)
                    && (workoutId.equals(assignment.get("workoutId")) || workoutIdsOf(byId("programs", assignment.get("programId"))).contains(workoutId))) {
                done.add(workoutId);
            }
        }
        return session.get("id");
    }

    // ---------------------------------------------------------------- views over the data

    private List<Map<String, Object>> assignmentsOf(String personId, boolean incompleteOnly, boolean includeThreePointZero) {
        List<Map<String, Object>> assignments = new ArrayList<>();
        for (Map<String, Object> stored : list("assignments")) {
            Map<String, Object> assignment = assignment(stored);
            if (personId.equals(stored.get("personId")) && !(incompleteOnly && (Boolean) assignment.get("isFulfilled"))
                    && (includeThreePointZero || !Boolean.TRUE.equals(((Map<String, Object>) assignment.get("workout")).get("threePointZero")))) {
                assignments.add(assignment);
            }
        }
        return assignments;
    }

    /** A stored assignment as the schema shows it; a program's current workout is its first undone one. */
    private Map<String, Object> assignment(Map<String, Object> stored) {
        Map<String, Object> assignment = new HashMap<>(stored);
        List<Object> done = (List<Object>) stored.get("completedWorkoutIds");
        Map<String, Object> program = byId("programs", stored.get("programId"));
        Object workoutId = stored.get("workoutId");
        if (program != null) {
            List<Object> segments = new ArrayList<>();
            Object last = null;
            for (Map<String, Object> segment : (List<Map<String, Object>>) program.get("workoutSegments")) {
                List<Object> workouts = new ArrayList<>();
                for (Object id : (List<Object>) segment.get("workoutIds")) {
                    workouts.add(map("isComplete", done.contains(id), "workout", withProgram(byId("workouts", id), program.get("id"))));
                    workoutId = workoutId == null && !done.contains(id) ? id : workoutId;
                    last = id;
                }
                segments.add(map("duration", segment.get("duration"), "durationCount", segment.get("durationCount"),
                        "programAssignmentWorkoutIds", segment.get("workoutIds"), "programAssignmentWorkouts", workouts));
            }
            int total = workoutIdsOf(program).size();
            workoutId = workoutId == null ? last : workoutId;
            assignment.put("program", program);
            assignment.put("programAssignmentSegments", segments);
            assignment.put("programCompletionPercentage", done.size() * 100 / total);
            assignment.put("isFulfilled", done.size() >= total);
        } else {
            assignment.put("isFulfilled", done.contains(workoutId));
        }
        assignment.put("workoutId", workoutId);
        assignment.put("workout", withProgram(byId("workouts", workoutId), program == null ? null : program.get("id")));
        return assignment;
    }

    private List<Object> workoutIdsOf(Map<String, Object> program) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> segment : program == null ? Collections.<Map<String, Object>>emptyList()
                : (List<Map<String, Object>>) program.get("workoutSegments")) {
            ids.addAll((List<Object>) segment.get("workoutIds"));
        }
        return ids;
    }

    private List<Object> workouts(List<Object> ids, Object programId) {
        List<Object> workouts = new ArrayList<>();
        for (Object id : ids) {
            workouts.add(withProgram(byId("workouts", id), programId));
        }
        return workouts;
    }

    /** A workout reached through a program carries the program's id for programInstanceDetails. */
    private static Map<String, Object> withProgram(Map<String, Object> workout, Object programId) {
        Map<String, Object> copy = new HashMap<>(workout);
        copy.put("programId", programId);
        return copy;
    }

    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private Map<String, Object> byId(String key, Object id) {
        for (Map<String, Object> item : list(key)) {
            if (item.get("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---------------------------------------------------------------- HTTP

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    /** Answers 500 with the error's text when a handler fails, so the app sees a failed call. */
    private static HttpHandler handler(Handler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    private byte[] json(Object value) {
        return gson.toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
