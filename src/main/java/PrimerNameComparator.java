/*
 * Sorts primer objects by name, ignoring case; a null name throws NullPointerException.
 */
import java.util.Comparator;

class PrimerNameComparator implements Comparator {
    public int compare(Object o1, Object o2)
    {
	primer p1 = (primer) o1;
        primer p2 = (primer) o2;
        
        return p1.name.compareToIgnoreCase(p2.name);
    }
}
