/*
 * Holds one customer's escalation state for DMS updates: the current and previous level, a reason
 * text and the change time. The nested enum maps each level to a string value and a display label,
 * and fromValue turns such a value back into a level.
 */
package de.renvofen.helpdesk.shared.entity;

import java.sql.Timestamp;
import java.util.stream.Stream;

public class DMSEscalationCustomer {
    private int customerKdnr;
    private EscalationLevel escalationLevel;
    private EscalationLevel previousEscalationLevel;
    private String reason;
    private Timestamp changeTime;

    /**
     * Values run from "-1" for NO_UPDATES to "2" for FIRST_WAVE; they are strings, so lookups
     * compare text, not numbers.
     */
    public static enum EscalationLevel {
        NO_UPDATES("-1", "Keine Updates einspielen"),
        NORMAL("0", "Regul\u00e4re Verteilung"),
        SECOND_WAVE("1", "Zweite Welle"),
        FIRST_WAVE("2", "Erste Welle");

        private final String value;
        private final String displayName;
        /**
         * The name argument is stored as displayName, which getDisplayName always shows with the
         * value in front.
         */
        private EscalationLevel(String value, String name) {
            this.value = value;
            this.displayName = name;
        }

        public String getValue() {
            return this.value;
        }

      public String getDisplayName() {
          // FIRST_WAVE gives "2 - Erste Welle".
          return this.value +" - " + this.displayName;
      }

      @Override
      public String toString() {
          // Returning the display form means string concatenation shows the prefixed label, not
          // the constant name.
          return getDisplayName();
      }

      /**
       * A null or unmatched value gives null rather than an exception; matching is exact, so "2"
       * finds FIRST_WAVE, but "02" or " 2" find nothing.
       */
      public static EscalationLevel fromValue(String value) {
          if (value == null) {
              return null;
          }
            return Stream.of(EscalationLevel.values())
                  .filter(level -> level.getValue().equals(value))
                  .findFirst()
                  .orElse(null);
      }
    }


    public int getCustomerKdnr() {
        return customerKdnr;
    }

    public void setCustomerKdnr(int customerKdnr) {
        this.customerKdnr = customerKdnr;
    }

    public EscalationLevel getEscalationLevel() {
        return escalationLevel;
    }

    public void setEscalationLevel(EscalationLevel escalationLevel) {
        this.escalationLevel = escalationLevel;
    }

    public EscalationLevel getPreviousEscalationLevel() {
        return previousEscalationLevel;
    }

    public void setPreviousEscalationLevel(EscalationLevel previousEscalationLevel) {
        this.previousEscalationLevel = previousEscalationLevel;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Timestamp getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Timestamp changeTime) {
        this.changeTime = changeTime;
    }
}
