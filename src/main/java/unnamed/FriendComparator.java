/*
 * Orders contacts by notification value, highest first; equal values compare as 0. For example, 5
 * against 2 gives -1, so the contact with 5 sorts first.
 */
package unnamed;

final class FriendComparator implements ItemComparator {
    public int compare(Object o1, Object o2) {
        ContactInfo friend1 = (ContactInfo) o1;
        ContactInfo friend2 = (ContactInfo) o2;
        if (friend1.getNotification() > friend2.getNotification()) {
            return -1;
        }
        if (friend1.getNotification() < friend2.getNotification()) {
            return 1;
        }
        return 0;
    }
}
