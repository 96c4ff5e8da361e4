/**
 * A row of the alignment as the primer windows take it; the same row serves charset.stat.
 */
class segment extends sequence{
	/**
	 * Name and aligned text are passed on unchanged, gaps included.
	 */
	segment(String name, String sequence){
		super(name, sequence);
	}
}
