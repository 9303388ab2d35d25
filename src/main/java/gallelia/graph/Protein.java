/*
 * Network node identified by its interactome number and protein number, which alone decide
 * ordering and equality. It keeps its incident interactions, with a running count and weight sum
 * updated on every add. It also holds a name, an essential value, a mark flag and a bounded
 * counter for callers.
 */
package gallelia.graph;

import java.util.LinkedList;
import java.util.logging.Logger;

public class Protein implements Comparable<Protein> {
	
	private static final Logger logger = Logger.getLogger(Protein.class.getName());
	private int proteinNumber;
	private int interactomeNumber;
	private String proteinname;
	private int essential;
	private LinkedList<Interaction> interactions = new LinkedList<Interaction>();
	private int interactionsSize=0;
	private boolean mark=false;
	private double sumweight;
	private Counter counter;
	
	public Protein(int proteinNumber, int interactomeNumber, int maxCount){
		this.proteinNumber = proteinNumber;
		this.interactomeNumber = interactomeNumber;
		this.counter = new Counter(maxCount);
	}
	
	/**
	 * Rejects an interaction that does not include this protein. The degree and weight sum only
	 * grow, since nothing here removes an interaction.
	 */
	public void addInteraction(Interaction interaction){
		if(interaction.isInteractant(this)){
			interactions.add(interaction);
			interactionsSize++;
			sumweight+=interaction.getWeight();
		}else{
			throw new RuntimeException("adding incompatible interaction");
		}				
	}
	
	public int proteinNumber(){
		return proteinNumber;
	}
	
	public int interactomeNumber(){
		return interactomeNumber;
	}
	
	public int numberOfInteractions(){
		return interactionsSize;
	}
	
	public Counter counter(){
		return counter;
	}
	
	public double sumOfweight(){
		return sumweight;

	}
	
	/**
	 * Each interaction adds its other endpoint, so a neighbour linked twice appears twice. An
	 * interaction whose set holds only this protein adds nothing, and the check is by reference.
	 */
	public LinkedList<Protein> interactingProteins(){
		LinkedList<Protein> interactingProteins = new LinkedList<Protein>();
		for(Interaction interaction : interactions){
			for(Protein protein : interaction.getInteractants()){
				if(protein != this){
					interactingProteins.add(protein);
				}
			}
		}
		return interactingProteins;
	}
	
	public LinkedList<Interaction> interactions(){
		return interactions;
	}
	
	public String getName(){
		return proteinname;
	}
	
	public void setName(String proteinname){
		this.proteinname = proteinname;
	}
	
	public int getEssential(){
		return essential;
	}
	
	public void setEssential(int essential){
		this.essential = essential;
	}
	
	public void mark(){
		mark = true;
	}
	
	public void unmark(){
		mark = false;
	}
	
	public boolean isMarked(){
		return mark;
	}
	
	@Override
	public int compareTo(Protein otherProtein){
		if(interactomeNumber != otherProtein.interactomeNumber){
			return interactomeNumber < otherProtein.interactomeNumber ? -1 : 1;
		}
		if(proteinNumber != otherProtein.proteinNumber){
			return proteinNumber < otherProtein.proteinNumber ? -1 : 1;
		}
		return 0;
	}
	
	@Override
	public boolean equals(Object otherProtein){
		if(otherProtein instanceof Protein){
			if(compareTo((Protein)otherProtein)==0){
				return true;
			}else{
				return false;
			}
		}else{
			throw new RuntimeException("invalid comparison");
		}
	}
	
	@Override
	public String toString(){
		// Interactome 2, protein 15 prints as 2:15.
		return interactomeNumber+":"+proteinNumber;
	}

}
