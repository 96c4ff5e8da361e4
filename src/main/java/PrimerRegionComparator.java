/*
 * Sorts primer objects by comment3, ignoring case; a null comment3 throws NullPointerException.
 */
import java.util.Comparator;

class PrimerRegionComparator implements Comparator {
    public int compare(Object o1, Object o2)
    {
            primer p1 = (primer) o1;
            primer p2 = (primer) o2;
            
            return p1.comment3.compareToIgnoreCase(p2.comment3);
    }
}
