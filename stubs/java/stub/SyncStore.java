// A stand-in for the company's back-office sync server, for tests and local runs: its database
// side. Holds the server's data in an in-memory H2 database filled from the seed script, describes
// the phone's tables, queues downloads per mobile profile, and stores uploaded stock counts and
// document numbers. Every method answers with the JSON object the phone expects.
package stub;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.h2.tools.RunScript;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SyncStore implements AutoCloseable {

    /** A logged-in user. */
    record User(int id, String username) {}

    /** A request the server turns down; the phone sees STATUS 2 with this message. */
    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message);
        }
    }

    static final int STATUS_DONE = 1;
    static final int STATUS_ERROR = 2;
    static final int STATUS_MORE = 3;

    private static final int INSERT = 1;
    private static final int UPDATE = 2;
    private static final int DELETE = 3;

    private static final String PHONE_TABLE = "mobile";
    private static final String SERVER_ONLY = "server only";
    private static final String IMAGE_TABLE = "item_image";
    private static final String IC = "IC";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final AtomicInteger DATABASES = new AtomicInteger();

    // Row selections for one user; every ? is bound to the user's id.
    private static final String DIVISIONS = "SELECT division_id FROM user_division WHERE user_id = ?";
    private static final String LOCATIONS =
            "SELECT location_id FROM division_location WHERE division_id IN (" + DIVISIONS + ")";
    private static final String ITEMS = "SELECT item_id FROM item_division WHERE division_id IN (" + DIVISIONS + ")";

    /** What Sync Item queues, in order: table name to the user's rows. */
    private static final Map<String, String> ITEM_ROWS = new LinkedHashMap<>();
    /** What Full Sync queues: the user, divisions and settings, then the item tables. */
    private static final Map<String, String> ALL_ROWS = new LinkedHashMap<>();

    static {
        ALL_ROWS.put("user", "SELECT * FROM user WHERE id = ?");
        ALL_ROWS.put("user_profiles", "SELECT * FROM user_profiles WHERE id = ?");
        ALL_ROWS.put("user_division", "SELECT * FROM user_division WHERE user_id = ?");
        ALL_ROWS.put("division", "SELECT * FROM division WHERE id IN (" + DIVISIONS + ")");
        ALL_ROWS.put("division_location", "SELECT * FROM division_location WHERE division_id IN (" + DIVISIONS + ")");
        ALL_ROWS.put("location", "SELECT * FROM location WHERE id IN (" + LOCATIONS + ")");
        ALL_ROWS.put("system_settings", "SELECT * FROM system_settings WHERE code LIKE 'mo%'"
                + " AND (user_id IS NULL OR user_id = ?) AND (division_id IS NULL OR division_id IN (" + DIVISIONS + "))");
        ALL_ROWS.put("document_no", "SELECT * FROM document_no WHERE salesman_id = ? AND division_id IN (" + DIVISIONS + ")");
        ITEM_ROWS.put("item_group", "SELECT * FROM item_group");
        ITEM_ROWS.put("item_group_1", "SELECT * FROM item_group_1");
        ITEM_ROWS.put("uom", "SELECT * FROM uom");
        ITEM_ROWS.put("item", "SELECT * FROM item WHERE id IN (" + ITEMS + ")");
        ITEM_ROWS.put("item_division", "SELECT * FROM item_division WHERE division_id IN (" + DIVISIONS + ")");
        ITEM_ROWS.put("item_uom", "SELECT * FROM item_uom WHERE item_id IN (" + ITEMS + ")");
        ITEM_ROWS.put("inventory", "SELECT * FROM inventory WHERE item_id IN (" + ITEMS + ")"
                + " AND location_id IN (" + LOCATIONS + ")");
        ITEM_ROWS.put(IMAGE_TABLE, "SELECT * FROM item_image WHERE item_id IN (" + ITEMS + ")");
        ALL_ROWS.putAll(ITEM_ROWS);
    }

    // Uploaded stock count fields, as the phone sends them.
    private static final String[] HEADER_FIELDS = { "company_id", "division_id", "storekeeper_id", "doc_type",
            "doc_code", "doc_date", "ref_code", "description", "remark_01", "remark_02" };
    private static final String[] DETAIL_FIELDS = { "line_no", "item_id", "description", "location_id", "shelf_id",
            "uom_id", "uom_rate", "qty", "inventory_qty", "remark", "batch_no", "serial_no", "expiry_date",
            "stock_rotation_id" };

    private final Connection connection;

    SyncStore(Path seed) throws SQLException, IOException {
        String url = "jdbc:h2:mem:syncstub" + DATABASES.incrementAndGet() + ";DATABASE_TO_LOWER=TRUE;NON_KEYWORDS=USER";
        connection = org.h2.Driver.load().connect(url, new Properties());
        try (Reader script = Files.newBufferedReader(seed)) {
            RunScript.execute(connection, script);
        }
        restartIdentities();
    }

    Connection connection() {
        return connection;
    }

    @Override
    public synchronized void close() throws SQLException {
        connection.close();
    }

    // ---- login and profiles ----

    synchronized User login(String username, String password) throws SQLException {
        try (PreparedStatement ps = prepare("SELECT id, username, password FROM user WHERE LOWER(username) = LOWER(?)",
                username); ResultSet rs = ps.executeQuery()) {
            if (rs.next() && rs.getString("password").equalsIgnoreCase(SyncServer.md5(password))) {
                return new User(rs.getInt("id"), rs.getString("username"));
            }
        }
        return null;
    }

    synchronized JSONObject createMobileProfile(User user, JSONObject request) throws SQLException, JSONException {
        String uuid = request.optString("uuid", "");
        int id;
        try (PreparedStatement ps = connection.prepareStatement(
                "INSERT INTO mobile_profile (user_id, username, device_uuid, created) VALUES (?, ?, ?, ?)",
                Statement.RETURN_GENERATED_KEYS)) {
            bind(ps, user.id(), user.username(), uuid, now());
            ps.executeUpdate();
            id = generatedKey(ps);
        }
        return status(STATUS_DONE).put("id", id).put("user_id", user.id()).put("username", user.username())
                .put("device_uuid", uuid);
    }

    synchronized JSONObject deleteMobileProfile(User user, JSONObject request) throws Exception {
        int profile = profile(user, request, "mobileProfileID");
        return transaction(() -> {
            update("DELETE FROM mobile_download WHERE mobile_profile_id = ?", profile);
            update("DELETE FROM mobile_profile_row WHERE mobile_profile_id = ?", profile);
            update("DELETE FROM mobile_sync WHERE mobile_profile_id = ?", profile);
            update("DELETE FROM mobile_profile WHERE id = ?", profile);
            return status(STATUS_DONE).put("MESSAGE", "Mobile profile " + profile + " deleted.");
        });
    }

    // ---- schema ----

    synchronized int schemaVersion() throws SQLException {
        Integer version = firstInt("SELECT MAX(version) FROM mobile_db_schema");
        return version == null ? 1 : version;
    }

    /** The phone's tables, described from this database's own schema. */
    synchronized JSONObject schema() throws SQLException, JSONException {
        JSONArray tables = new JSONArray();
        for (String table : strings("SELECT table_name FROM information_schema.tables"
                + " WHERE table_schema = 'public' AND remarks = ? ORDER BY table_name", PHONE_TABLE)) {
            List<String> keys = strings("SELECT k.column_name FROM information_schema.table_constraints c"
                    + " JOIN information_schema.key_column_usage k ON k.constraint_schema = c.constraint_schema"
                    + " AND k.constraint_name = c.constraint_name"
                    + " WHERE c.table_schema = 'public' AND c.table_name = ? AND c.constraint_type = 'PRIMARY KEY'", table);
            JSONArray columns = new JSONArray();
            try (PreparedStatement ps = prepare("SELECT column_name, data_type, is_identity FROM information_schema.columns"
                    + " WHERE table_schema = 'public' AND table_name = ? AND (remarks IS NULL OR remarks <> ?)"
                    + " ORDER BY ordinal_position", table, SERVER_ONLY); ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String name = rs.getString("column_name");
                    String dbType = sqliteType(rs.getString("data_type"));
                    boolean isPK = keys.size() == 1 && keys.contains(name);
                    boolean autoInc = isPK && "INTEGER".equals(dbType) && "YES".equals(rs.getString("is_identity"));
                    columns.put(new JSONObject().put("name", name).put("dbType", dbType).put("isPK", isPK)
                            .put("autoInc", autoInc));
                }
            }
            tables.put(new JSONObject().put("name", table).put("columns", columns).put("indexes", indexes(table)));
        }
        return status(STATUS_DONE).put("MESSAGE", schemaVersion()).put("tables", tables);
    }

    synchronized JSONObject checkRequirement(JSONObject request) throws SQLException, JSONException {
        int version = schemaVersion();
        int mobileVersion = request.optInt("mobile_db_version", 0);
        if (mobileVersion != version) {
            return status(STATUS_ERROR).put("MESSAGE", "Mobile database version " + mobileVersion
                    + " does not match the server's version " + version + ". Please reset the database.");
        }
        return status(STATUS_DONE).put("MESSAGE", "OK");
    }

    private JSONArray indexes(String table) throws SQLException, JSONException {
        Map<String, JSONArray> indexes = new LinkedHashMap<>();
        try (PreparedStatement ps = prepare("SELECT i.index_name, c.column_name, col.remarks"
                + " FROM information_schema.indexes i"
                + " JOIN information_schema.index_columns c ON c.index_schema = i.index_schema AND c.index_name = i.index_name"
                + " JOIN information_schema.columns col ON col.table_schema = c.table_schema"
                + " AND col.table_name = c.table_name AND col.column_name = c.column_name"
                + " WHERE i.table_schema = 'public' AND i.table_name = ? AND i.is_generated = FALSE"
                + " ORDER BY i.index_name, c.ordinal_position", table); ResultSet rs = ps.executeQuery()) {
            Set<String> hidden = new LinkedHashSet<>();
            while (rs.next()) {
                String name = rs.getString("index_name");
                indexes.computeIfAbsent(name, n -> new JSONArray()).put(rs.getString("column_name"));
                if (SERVER_ONLY.equals(rs.getString("remarks"))) {
                    hidden.add(name);
                }
            }
            indexes.keySet().removeAll(hidden);
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, JSONArray> index : indexes.entrySet()) {
            result.put(new JSONObject().put("name", index.getKey()).put("columns", index.getValue()));
        }
        return result;
    }

    /** The SQLite type the phone declares for an H2 column type. */
    private static String sqliteType(String h2Type) {
        String type = h2Type.toUpperCase();
        if (type.contains("INT") || type.equals("BOOLEAN")) {
            return "INTEGER";
        }
        if (type.equals("NUMERIC") || type.equals("DECIMAL") || type.equals("DECFLOAT")) {
            return "NUMERIC";
        }
        if (type.startsWith("DOUBLE") || type.equals("REAL") || type.equals("FLOAT")) {
            return "REAL";
        }
        if (type.contains("BINARY") || type.contains("BLOB")) {
            return "BLOB";
        }
        return "TEXT";
    }

    // ---- downloads ----

    /** Queues for the profile every row the user may hold: inserts, updates or deletes. */
    synchronized JSONObject startSync(User user, JSONObject request, boolean itemsOnly) throws Exception {
        int profile = profile(user, request, "mobile_profile_id");
        Map<String, String> tables = itemsOnly ? ITEM_ROWS : ALL_ROWS;
        int queued = transaction(() -> {
            int count = 0;
            try (PreparedStatement queue = connection.prepareStatement("INSERT INTO mobile_download"
                    + " (mobile_profile_id, table_name, row_id, action, data, created) VALUES (?, ?, ?, ?, ?, ?)")) {
                for (Map.Entry<String, String> entry : tables.entrySet()) {
                    String table = entry.getKey();
                    update("DELETE FROM mobile_download WHERE mobile_profile_id = ? AND table_name = ?", profile, table);
                    Set<Integer> held = new LinkedHashSet<>(ints("SELECT row_id FROM mobile_profile_row"
                            + " WHERE mobile_profile_id = ? AND table_name = ? ORDER BY row_id", profile, table));
                    List<String> columns = phoneColumns(table);
                    try (PreparedStatement rows = connection.prepareStatement(entry.getValue() + " ORDER BY id")) {
                        for (int i = 1; i <= rows.getParameterMetaData().getParameterCount(); i++) {
                            rows.setInt(i, user.id());
                        }
                        try (ResultSet rs = rows.executeQuery()) {
                            while (rs.next()) {
                                int id = rs.getInt("id");
                                int action = held.remove(id) ? UPDATE : INSERT;
                                bind(queue, profile, table, id, action, row(rs, columns).toString(), now());
                                queue.addBatch();
                                count++;
                            }
                        }
                    }
                    for (int id : held) {
                        bind(queue, profile, table, id, DELETE, "{}", now());
                        queue.addBatch();
                        count++;
                    }
                }
                queue.executeBatch();
            }
            return count;
        });
        return status(STATUS_DONE).put("MESSAGE", queued + " command(s) queued.");
    }

    /** Hands out up to buffer queued commands: the images, or everything else. */
    synchronized JSONObject download(User user, JSONObject request, boolean images) throws Exception {
        int profile = profile(user, request, "mobile_profile_id");
        int buffer = Math.max(1, request.optInt("buffer", 1000));
        String which = images ? "table_name = ?" : "table_name <> ?";
        JSONArray commands = new JSONArray();
        try (PreparedStatement ps = prepare("SELECT id, table_name, row_id, action, data FROM mobile_download"
                + " WHERE mobile_profile_id = ? AND " + which + " ORDER BY id LIMIT ?", profile, IMAGE_TABLE, buffer);
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                commands.put(new JSONObject().put("mobile_download_id", rs.getInt("id"))
                        .put("action", rs.getInt("action")).put("id", rs.getInt("row_id"))
                        .put("name", rs.getString("table_name")).put("data", new JSONObject(rs.getString("data"))));
            }
        }
        Integer pending = firstInt("SELECT COUNT(*) FROM mobile_download WHERE mobile_profile_id = ? AND " + which,
                profile, IMAGE_TABLE);
        return status(pending > commands.length() ? STATUS_MORE : STATUS_DONE).put("commands", commands);
    }

    /** The phone has applied these commands: remember what it now holds and drop them. */
    synchronized JSONObject deleteMobileDownload(User user, JSONObject request) throws Exception {
        int profile = profile(user, request, "mobile_profile_id");
        JSONArray ids = array(request, "id_array");
        int deleted = transaction(() -> {
            int count = 0;
            for (int i = 0; i < ids.length(); i++) {
                try (PreparedStatement ps = prepare("SELECT table_name, row_id, action FROM mobile_download"
                        + " WHERE id = ? AND mobile_profile_id = ?", ids.optInt(i, -1), profile);
                        ResultSet rs = ps.executeQuery()) {
                    if (!rs.next()) {
                        continue;
                    }
                    String table = rs.getString("table_name");
                    int rowId = rs.getInt("row_id");
                    if (rs.getInt("action") == DELETE) {
                        update("DELETE FROM mobile_profile_row WHERE mobile_profile_id = ? AND table_name = ? AND row_id = ?",
                                profile, table, rowId);
                    } else {
                        update("MERGE INTO mobile_profile_row (mobile_profile_id, table_name, row_id)"
                                + " KEY (mobile_profile_id, table_name, row_id) VALUES (?, ?, ?)", profile, table, rowId);
                    }
                }
                count += update("DELETE FROM mobile_download WHERE id = ?", ids.optInt(i, -1));
            }
            return count;
        });
        return status(STATUS_DONE).put("MESSAGE", deleted + " command(s) done.");
    }

    // ---- uploads ----

    /** Stores the uploaded stock counts, each in its own transaction. */
    synchronized JSONObject upload(User user, JSONObject request) throws Exception {
        int profile = profile(user, request, "mobile_profile_id");
        JSONArray documents = array(request, "DATA");
        JSONArray accepted = new JSONArray();
        JSONArray failed = new JSONArray();
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < documents.length(); i++) {
            JSONObject document = documents.optJSONObject(i);
            int localId = document == null ? -1 : document.optInt("id", -1);
            if (localId < 0) {
                reasons.add("entry " + i + " has no id");
                continue;
            }
            try {
                transaction(() -> storeDocument(user, profile, localId, document));
                accepted.put(localId);
            } catch (Exception e) {
                failed.put(localId);
                reasons.add(localId + ": " + e.getMessage());
            }
        }
        JSONObject answer = status(STATUS_DONE).put("rows_id", accepted).put("failed_rows_id", failed);
        return answer.put("MESSAGE", reasons.isEmpty() ? "OK" : String.join("; ", reasons));
    }

    private Void storeDocument(User user, int profile, int localId, JSONObject document) throws Exception {
        String docType = document.optString("doc_type");
        if (!IC.equals(docType)) {
            throw new Refusal("unsupported document type '" + docType + "'");
        }
        if (firstInt("SELECT id FROM mobile_sync WHERE mobile_profile_id = ? AND mobile_record_id = ? AND doc_type = ?",
                profile, localId, docType) != null) {
            return null; // uploaded before; the phone has not deleted it yet
        }
        JSONObject header = document.optJSONObject("HEADER");
        if (header == null || value(header, "doc_code") == null) {
            throw new Refusal("no header");
        }
        if (firstInt("SELECT id FROM user_division WHERE user_id = ? AND division_id = ?", user.id(),
                value(header, "division_id")) == null) {
            throw new Refusal("division " + value(header, "division_id") + " is not one of the user's divisions");
        }
        String time = now();
        int hdrId;
        try (PreparedStatement ps = connection.prepareStatement("INSERT INTO stk_count_hdr (company_id, division_id,"
                + " storekeeper_id, doc_type, doc_code, doc_date, ref_code, description, remark_01, remark_02, status,"
                + " created, createdby, updated, updatedby) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'N', ?, ?, ?, ?)",
                Statement.RETURN_GENERATED_KEYS)) {
            int n = 1;
            for (String field : HEADER_FIELDS) {
                ps.setString(n++, value(header, field));
            }
            bindFrom(ps, n, time, user.id(), time, user.id());
            ps.executeUpdate();
            hdrId = generatedKey(ps);
        }
        JSONArray details = header.optJSONArray("DETAILS");
        try (PreparedStatement ps = connection.prepareStatement("INSERT INTO stk_count_dtl (line_no, item_id,"
                + " description, location_id, shelf_id, uom_id, uom_rate, qty, inventory_qty, remark, batch_no, serial_no,"
                + " expiry_date, stock_rotation_id, hdr_id, created, createdby, updated, updatedby)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            for (int i = 0; details != null && i < details.length(); i++) {
                JSONObject line = details.getJSONObject(i);
                int n = 1;
                for (String field : DETAIL_FIELDS) {
                    // the phone sends the line's remark column under "remark1"
                    String v = field.equals("remark") && value(line, "remark") == null ? value(line, "remark1") : value(line, field);
                    ps.setString(n++, v);
                }
                bindFrom(ps, n, hdrId, time, user.id(), time, user.id());
                ps.addBatch();
            }
            ps.executeBatch();
        }
        update("INSERT INTO mobile_sync (doc_type, doc_id, mobile_profile_id, mobile_record_id, uploaded)"
                + " VALUES (?, ?, ?, ?, ?)", docType, hdrId, profile, localId, time);
        return null;
    }

    /** The uploaded documents the phone may now delete. */
    synchronized JSONObject documentsToDelete(User user, JSONObject request) throws Exception {
        int profile = profile(user, request, "mobile_profile_id");
        JSONArray data = new JSONArray();
        try (PreparedStatement ps = prepare("SELECT id, mobile_record_id FROM mobile_sync WHERE mobile_profile_id = ?"
                + " ORDER BY id", profile); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                data.put(new JSONObject().put("id", rs.getInt("id")).put("mobile_record_id", rs.getInt("mobile_record_id")));
            }
        }
        return status(STATUS_DONE).put("data", data);
    }

    synchronized JSONObject deleteServerMobileSync(User user, JSONObject request) throws Exception {
        int profile = profile(user, request, "mobile_profile_id");
        JSONArray ids = array(request, "id_array");
        int deleted = 0;
        for (int i = 0; i < ids.length(); i++) {
            deleted += update("DELETE FROM mobile_sync WHERE id = ? AND mobile_profile_id = ?", ids.optInt(i, -1), profile);
        }
        return status(STATUS_DONE).put("MESSAGE", deleted + " row(s) deleted.");
    }

    // ---- document numbers ----

    /** Takes the phone's running numbers, except where the server enforces its own. */
    synchronized JSONObject uploadDocNo(User user, JSONObject request) throws Exception {
        JSONArray rows = array(request, "DATA");
        int updated = transaction(() -> {
            int count = 0;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String runningNo = value(row, "running_no");
                if (runningNo == null || !runningNo.matches("\\d+")) {
                    throw new Refusal("bad running_no '" + runningNo + "' for document_no " + value(row, "id"));
                }
                count += update("UPDATE document_no SET running_no = ? WHERE id = ? AND salesman_id = ? AND is_enforced = 0",
                        Integer.parseInt(runningNo), value(row, "id"), user.id());
            }
            return count;
        });
        return status(STATUS_DONE).put("MESSAGE", updated + " document number(s) updated.");
    }

    synchronized JSONObject downloadEnforcedDocNo(User user, JSONObject request) throws SQLException, JSONException {
        JSONArray data = new JSONArray();
        List<String> columns = phoneColumns("document_no");
        try (PreparedStatement ps = prepare("SELECT * FROM document_no WHERE salesman_id = ? AND is_enforced = 1 ORDER BY id",
                user.id()); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                data.put(new JSONObject().put("id", rs.getInt("id")).put("data", row(rs, columns)));
            }
        }
        return status(STATUS_DONE).put("data", data);
    }

    synchronized JSONObject resetEnforcedDocNo(User user, JSONObject request) throws SQLException, JSONException {
        int reset = update("UPDATE document_no SET is_enforced = 0 WHERE salesman_id = ? AND is_enforced = 1", user.id());
        return status(STATUS_DONE).put("MESSAGE", reset + " document number(s) reset.");
    }

    // ---- helpers ----

    static JSONObject status(int status) throws JSONException {
        return new JSONObject().put("STATUS", status);
    }

    private int profile(User user, JSONObject request, String key) throws Refusal, SQLException {
        String id = value(request, key);
        if (id == null || !id.matches("\\d+")
                || firstInt("SELECT id FROM mobile_profile WHERE id = ? AND user_id = ?", id, user.id()) == null) {
            throw new Refusal("Unknown mobile profile '" + id + "' for user " + user.username() + ".");
        }
        return Integer.parseInt(id);
    }

    /** The value as text, or null when absent, JSON null or blank. */
    private static String value(JSONObject object, String key) {
        Object v = object.opt(key);
        if (v == null || v == JSONObject.NULL || v.toString().isBlank()) {
            return null;
        }
        return v.toString();
    }

    private static JSONArray array(JSONObject request, String key) throws Refusal {
        JSONArray array = request.optJSONArray(key);
        if (array == null) {
            throw new Refusal("Missing " + key + ".");
        }
        return array;
    }

    /** The columns of a table that the phone has. */
    private List<String> phoneColumns(String table) throws SQLException {
        return strings("SELECT column_name FROM information_schema.columns WHERE table_schema = 'public'"
                + " AND table_name = ? AND (remarks IS NULL OR remarks <> ?) ORDER BY ordinal_position", table, SERVER_ONLY);
    }

    /** A row as {column: text}; null columns are left out, as the phone stores every value with getString. */
    private static JSONObject row(ResultSet rs, List<String> columns) throws SQLException, JSONException {
        JSONObject data = new JSONObject();
        for (String column : columns) {
            String v = rs.getString(column);
            if (v != null) {
                data.put(column, v);
            }
        }
        return data;
    }

    /** Makes identity columns continue after the ids the seed gave explicitly. */
    private void restartIdentities() throws SQLException {
        try (PreparedStatement ps = prepare("SELECT table_name, column_name FROM information_schema.columns"
                + " WHERE table_schema = 'public' AND is_identity = 'YES'"); ResultSet rs = ps.executeQuery();
                Statement st = connection.createStatement()) {
            while (rs.next()) {
                String table = quote(rs.getString(1));
                String column = quote(rs.getString(2));
                int next;
                try (ResultSet max = st.executeQuery("SELECT COALESCE(MAX(" + column + "), 0) + 1 FROM " + table)) {
                    max.next();
                    next = max.getInt(1);
                }
                st.execute("ALTER TABLE " + table + " ALTER COLUMN " + column + " RESTART WITH " + next);
            }
        }
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private interface Work<T> {
        T run() throws Exception;
    }

    private <T> T transaction(Work<T> work) throws Exception {
        connection.setAutoCommit(false);
        try {
            T result = work.run();
            connection.commit();
            return result;
        } catch (Exception e) {
            connection.rollback();
            throw e;
        } finally {
            connection.setAutoCommit(true);
        }
    }

    private PreparedStatement prepare(String sql, Object... values) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql);
        bind(ps, values);
        return ps;
    }

    private static void bind(PreparedStatement ps, Object... values) throws SQLException {
        bindFrom(ps, 1, values);
    }

    private static void bindFrom(PreparedStatement ps, int first, Object... values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            ps.setObject(first + i, values[i]);
        }
    }

    private int update(String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = prepare(sql, values)) {
            return ps.executeUpdate();
        }
    }

    private List<String> strings(String sql, Object... values) throws SQLException {
        List<String> result = new ArrayList<>();
        try (PreparedStatement ps = prepare(sql, values); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                result.add(rs.getString(1));
            }
        }
        return result;
    }

    private List<Integer> ints(String sql, Object... values) throws SQLException {
        List<Integer> result = new ArrayList<>();
        for (String s : strings(sql, values)) {
            result.add(Integer.valueOf(s));
        }
        return result;
    }

    private Integer firstInt(String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = prepare(sql, values); ResultSet rs = ps.executeQuery()) {
            return rs.next() && rs.getObject(1) != null ? rs.getInt(1) : null;
        }
    }

    private static int generatedKey(PreparedStatement ps) throws SQLException {
        try (ResultSet keys = ps.getGeneratedKeys()) {
            keys.next();
            return keys.getInt(1);
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
