/*
 * Creates and cancels customer relocation processes in the renvofen database. createRelocation
 * looks up the customer's contract host and environment, inserts a process row under a new
 * time-ordered id with a generated passphrase and the current user's id, then stores only a
 * SHA-256 hash of a fresh eight-character handover code with a two-hour expiry and returns the
 * readable code to the caller. cancelRelocation marks a process CANCELED and deletes its handover
 * and session rows. Each public method uses one connection and commits all of its statements
 * together at the end.
 */
package de.renvofen.helpdesk.client.database;

import com.github.f4b6a3.uuid.UuidCreator;

import de.renvofen.commons.DateUtils;
import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RelocationDBHelper {

    /**
     * Lifetime of a handover code: 2 hours, so 7200 seconds are added to the creation instant.
     */
    private static final Long HANDOVER_TTL_SEC = TimeUnit.HOURS.toSeconds(2);
    /**
     * Shared source for the code characters; SecureRandom makes the picks unpredictable.
     */
    private static final SecureRandom rng = new SecureRandom();
    /**
     * URL-safe Base64 without '=' padding, so a 32-byte SHA-256 digest encodes to 43 characters.
     */
    private static final Base64.Encoder B64U_ENC = Base64.getUrlEncoder().withoutPadding();
    /**
     * 32 symbols, so each code character carries 5 bits and an 8-character code has 2^40 possible
     * values.
     */
    private static final char[] B32 = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".toCharArray(); // CrockfordBase32

    /// Register a new relocation.  |
    /// 1. collect the needed data. |
    /// 2. create needed data.      |
    /// 3. save data.               |
    public static String createRelocation(String customerNumber) throws SQLException {
        // One connection serves the whole method; the lookup and both inserts share it and are
        // committed together before the return.
        try(Connection con = Helpdesk.getInstance().getDatabase().getConnection()){
            String generatedPW = Utils.generatePassword(20);
            // The id has the form 'mig-' followed by a 36-character time-ordered UUID, 40
            // characters in all.
            String relocationId = generateNewMigraiontId();
            Integer userId = Helpdesk.getInstance().getUser().getId();

            // Kundeninformationen abfragen
            Integer customerId;
            String oldHostId, oldHostName;
            // Joins customer, contract and status core rows on the customer number; if several
            // rows match, only the first is used.
            try(PreparedStatement ps = con.prepareStatement("""
                SELECT customer.id, contract.host_id, status.environment
                FROM %s.customer
                    JOIN %<s.dms_contract AS contract ON contract.customer_number = customer.number
                    JOIN %<s.dmsserver_status_core AS status ON status.customer_id = customer.id
                WHERE customer.number = ?
                """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen)))){
                ps.setString(1, customerNumber);
                try(ResultSet rs = ps.executeQuery()){
                    if(rs.next()) {
                        customerId = rs.getInt(1);
                        oldHostId = rs.getString(2);
                        JSONObject environment = new JSONObject(rs.getString(3));
                        // The status environment column must hold a JSON object with a
                        // COMPUTERNAME string; otherwise org.json throws a JSONException, which
                        // aborts the method before any insert.
                        oldHostName = environment.getString("COMPUTERNAME");
                    }else{
                        // A customer number with no matching rows aborts here, before anything is
                        // written.
                        throw new RuntimeException("Keine daten für den Kunden gefunden");
                    }
                }
            }

            // Process in der Datenbank registrieren
            try(PreparedStatement ps = con.prepareStatement("""
                INSERT INTO %s.customer_relocation_process (relocation_id, customer_id, old_host_id, old_host_name, passphrase, user_id)
                VALUES(?, ?, ?, ?, ?, ?)
                """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen)))){
                ps.setString(1, relocationId);
                ps.setInt(2, customerId);
                ps.setString(3, oldHostId);
                ps.setString(4, oldHostName);
                ps.setString(5, generatedPW);
                ps.setInt(6, userId);
                ps.executeUpdate();
            }

            // The code is normalized and split into two blocks, e.g. 'ABCD1234' becomes
            // 'ABCD-1234'; this dashed form is what the caller receives.
            String rawCode = prettyCode(newHandoverCode());
            // Only the hash is stored. hashCode normalizes first, so a later input of 'abcd-1234'
            // hashes the same as 'ABCD1234'.
            String hash = hashCode(rawCode);
            Instant expiresAt = Instant.now().plusSeconds(HANDOVER_TTL_SEC);

            // Ein 8-stelligen Claimcode erzeugen
            try(PreparedStatement ps = con.prepareStatement("""
                INSERT INTO %s.customer_relocation_handover
                    (code_hash, relocation_id, expires_at)
                    VALUES(?, ?, ?);
                """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen)))){
                ps.setString(1, hash);
                ps.setString(2, relocationId);
                ps.setTimestamp(3, DateUtils.asSQLTimestamp(expiresAt));
                ps.executeUpdate();
            }
            // Reached only after the lookup and both inserts succeed; an exception before this
            // point leaves the writes uncommitted.
            con.commit();
            return rawCode;
        }
    }

    /// Cancels an open migration and removes its handover codes and sessions.
    public static void cancelRelocation(String relocationId) throws SQLException {
        // Runs the state update and both deletes on one connection and commits them as a unit at
        // the end.
        try(Connection con = Helpdesk.getInstance().getDatabase().getConnection()){
            try(PreparedStatement ps = con.prepareStatement("""
                UPDATE %s.customer_relocation_process
                SET state = ?
                WHERE relocation_id = ?
                """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen)))){
                // The process row is kept and only marked; an unknown id updates zero rows without
                // an error.
                ps.setString(1, "CANCELED");
                ps.setString(2, relocationId);
                ps.executeUpdate();
            }

            // Delete Codes for this migration
            try(PreparedStatement ps = con.prepareStatement("""
                DELETE FROM %s.customer_relocation_handover
                WHERE relocation_id = ?
                """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen)))){
                // Removes every handover code of this relocation, expired or not, so no stored
                // hash for it remains.
                ps.setString(1, relocationId);
                ps.executeUpdate();
            }

            // Session löschen nur wenn welche da sind
            try(PreparedStatement ps = con.prepareStatement("""
                DELETE FROM %s.customer_relocation_session
                WHERE relocation_id = ?
                """.formatted(DatabaseConnection.getDatabaseName(DBName.renvofen)))){
                // When no session exists, the delete simply affects zero rows.
                ps.setString(1, relocationId);
                ps.executeUpdate();
            }
            con.commit();
        }
    }

    private static String generateNewMigraiontId(){
        // A time-ordered UUID, so ids from later calls tend to sort after earlier ones.
        UUID u = UuidCreator.getTimeOrdered();
        return "mig-" + u.toString();
    }

    /**
     * Ein neuen 8-stelligen Code erzeugen
     * @return der Token
     */
    private static String newHandoverCode() {
        char[] c = new char[8];
        // Each position is drawn independently and uniformly from B32; the result is already
        // upper-case and has no dash.
        for(int i = 0; i < c.length; i++) c[i] = B32[rng.nextInt(B32.length)];
        return new String(c);
    }

    ///  2 Blöcke bilden.
    private static String prettyCode(String raw) {
        // Normalizing first means dashed or lower-case input gives the same output, e.g.
        // 'abcd-1234' also yields 'ABCD-1234'.
        String n = normalizeCode(raw);
        // Codes of four characters or fewer get no dash.
        if(n.length() <= 4) return n;
        return n.substring(0, 4) + "-" + n.substring(4);
    }

    private static String normalizeCode(String raw) {
        // Locale.ROOT keeps the upper-casing independent of the default locale. Dashes are removed
        // wherever they stand, e.g. 'ab-cd-12' becomes 'ABCD12'.
        return raw.toUpperCase(Locale.ROOT).replace("-", "");
    }

    /// Hashen den eingegebenen Code.
    private static String hashCode(String codeRaw){
        try{
            // Hashes the UTF-8 bytes of the normalized code, so letter case and dash placement do
            // not change the result.
            byte[] sha = MessageDigest.getInstance("SHA-256").digest(normalizeCode(codeRaw).getBytes(StandardCharsets.UTF_8));
            return B64U_ENC.encodeToString(sha);
        }catch(Exception e){
            return "";
        }
    }
}
