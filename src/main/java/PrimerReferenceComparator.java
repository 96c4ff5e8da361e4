/*
 * Sorts primer objects by publication, ignoring case; a null publication throws
 * NullPointerException.
 */
import java.util.Comparator;

class PrimerReferenceComparator implements Comparator {
    public int compare(Object o1, Object o2)
    {
        primer p1 = (primer) o1;
        primer p2 = (primer) o2;
        
        return p1.publication.compareToIgnoreCase(p2.publication);
    }
}
