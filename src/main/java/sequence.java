/**
 * One row of the alignment: its name and its aligned text, gaps '-' and '?' kept.
 */
class sequence{
	String name;
	String sequence;

	/**
	 * Both values are stored as given, and nothing is checked.
	 */
	sequence(String name, String sequence){
		this.name=name;
		this.sequence=sequence;
	}
}
