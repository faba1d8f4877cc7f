package unnamed;

import java.util.Vector;

/**
 * Collects every phone number of the address book into the vector that job 27 looks up; stops
 * reading when the job is cancelled.
 */
class NumberCollectHandler implements ContactHandler {
    private final NetworkJob job;
    private final Vector numbers;

    NumberCollectHandler(NetworkJob job, Vector numbers) {
        this.job = job;
        this.numbers = numbers;
    }

    /**
     * Name and contact are ignored. Every number is added, duplicates included. Returning false
     * stops the reading.
     */
    public boolean handleContact(String name, String[] phones, JsonObject contact) {
        for (int i = 0; i < phones.length; i++) {
            numbers.addElement(phones[i]);
        }
        // Checked after each contact, so a cancel stops at the next one. Numbers already gathered
        // stay in the vector.
        return !NetworkJob.isCancelled(job);
    }
}
