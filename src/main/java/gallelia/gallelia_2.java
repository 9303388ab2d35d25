/*
 * Command-line program that detects protein complexes in a weighted interaction network. The
 * constructor reads an edge-list file and a protein-name file into one Interactome and opens the
 * output file. gallelia() then seeds PageRankNibbler from each protein in descending order of
 * summed interaction weight and keeps each returned module of at least SIZETHRESHOLD proteins.
 * handleOverLapperModules flags modules that overlap heavily with an earlier kept one, and the
 * remaining modules are written out as numbered complexes listing protein names.
 */
package gallelia;

import gallelia.graph.Interaction;
import gallelia.graph.Interactome;
import gallelia.graph.Interactomes;
import gallelia.graph.Protein;
import gallelia.method.PageRankNibbler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class gallelia_2 {

    private static final Logger logger = Logger.getLogger(gallelia_2.class.getName());
    private File GalleliaFolder;
    /**
     * Index i holds the file for interactome i+1; createInteractome reads them by that 1-based
     * number.
     */
    private ArrayList<File> interactomeFiles = new ArrayList<File>(2);
    private ArrayList<File> propertyFiles = new ArrayList<File>(2);
    private File ComplexFile;
    private BufferedWriter ComplexFileWriter;

    private int proteinInComplexLimit; //Threshold value of Maxdegree in complex(internal protein)
    private int interactionInComplexLimit; //Threshold value of Maxdegree in complex(internal interaction)

    //*********parameter of pagerank-Nibbler****************************************************************
    final double ALPHA_PRNIBBLE = 0.45;
    /**
     * EPSILON_PRNIBBLE and IFESSENTIAlSORT are not read anywhere in this class.
     */
    final double EPSILON_PRNIBBLE = 0.00001;
    final double EPSILON_PRNIBBLE_WEIGHT = 0.00001;
    final int IFWEIGHED = 1;
    final int minModuleSize = 2;
    final int maxModuleSize = 100;
    
    /**
     * Two modules with overlap score at or above this are treated as duplicates; see
     * CompareModule.
     */
    final double THRESHOLD = 0.8; // delete redundant complex  
    final int IFESSENTIAlSORT = 0;
    final int SPECIES = 1; // single species
    
    //************Parameter of filting comlpex**********
    int SIZETHRESHOLD = 3;
    double MAXDENSITYHTRESHOLDWEIGHTED = 0.3;
    
    final double MAXDENSITYHTRESHOLD = 0;
    
    final double AttachmentTRESHOLDWEIGHTED = 0;
    final double AttachmentTRESHOLD = 0;
    
    final int IFREFINEMODULE = 1;

    private Interactomes interactomes = new Interactomes();

    public static void main(String args[]) {
        String inputPPIfile = null;
        String inputProteinfile = null;
        String outputfile = null;
        String densityThreshold=null;
        String sizeThreshold=null;

        // Expects exactly five arguments: PPI edge file, protein name file, output file, density
        // threshold and minimum complex size. Any other count only logs an error and does nothing.
        if (args.length != 5) {
            logger.log(Level.SEVERE, "incorrect number of arguments");
        } else {
            inputPPIfile = args[0];
            inputProteinfile = args[1];
            outputfile = args[2];
            densityThreshold=args[3];
            sizeThreshold=args[4];

            try {
                gallelia_2 gallelia = new gallelia_2(inputPPIfile, inputProteinfile,outputfile,densityThreshold,sizeThreshold);
                gallelia.gallelia();
            } catch (Exception e) {
                // Parse errors, I/O failures and algorithm exceptions all end here and are logged,
                // not rethrown.
                logger.log(Level.SEVERE, e.getMessage(), e);
            }
        }
    }

    private gallelia_2(String inputPPIfile, String inputProteinfile, String outputfile,String densityThreshold, String sizeThreshold) throws FileNotFoundException, IOException {
        this.interactomeFiles.add(new File(inputPPIfile));
        this.propertyFiles.add(new File(inputProteinfile));
        ComplexFile= new File (outputfile);
        // The output file is created or truncated as soon as the object is built, before any input
        // is read.
        ComplexFileWriter= new BufferedWriter(new FileWriter(ComplexFile));
        
        this.proteinInComplexLimit = 100;
        this.interactionInComplexLimit = 100;
        
        // Double.valueOf and Integer.valueOf throw NumberFormatException on malformed text, which
        // main logs.
        this.MAXDENSITYHTRESHOLDWEIGHTED=Double.valueOf(densityThreshold);
        this.SIZETHRESHOLD=Integer.valueOf(sizeThreshold);
        // Thresholds are set before the graph is built; the graph then holds the per-protein and
        // per-interaction limits of 100.
        createGraph(proteinInComplexLimit, interactionInComplexLimit);
    }

    private void createGraph(int maxCount, int maxCountEdge) throws FileNotFoundException, IOException {
        // SPECIES is 1, so exactly one interactome is built from the first pair of files.
        for (int interactomeNumber = 1; interactomeNumber <= SPECIES; interactomeNumber++) {
            interactomes.addInteractome(createInteractome(interactomeNumber, maxCount, maxCountEdge));
        }
        System.out.println("creating graph");
    }

    /**
     * The PPI file is a protein count on its first line, then one "id1 id2 weight" line per
     * interaction. The name file holds "id name" lines. A blank line or a line with too few fields
     * throws while parsing.
     */
    private Interactome createInteractome(int interactomeNumber, int maxCount, int maxCountEdge) throws FileNotFoundException, IOException {
        File f = interactomeFiles.get(interactomeNumber - 1);
        File propertyfile = propertyFiles.get(interactomeNumber - 1);
        BufferedReader br = new BufferedReader(new FileReader(f));
        BufferedReader property_br = new BufferedReader(new FileReader(propertyfile));
        String line = null; //A line from the input PINs file.
        line = br.readLine();
        int numberOfProteins = Integer.parseInt(line);
        Interactome interactome = new Interactome(interactomeNumber, numberOfProteins, maxCount);
        line = br.readLine();
        double sumOfEdgeWeigh = 0;
        while (line != null) {
            String[] ids = line.split("\\s+");
            int proteinId1 = Integer.parseInt(ids[0]); //The first protein.
            int proteinId2 = Integer.parseInt(ids[1]); //The second protein.
            double weigh = Double.parseDouble(ids[2]);
            sumOfEdgeWeigh += weigh;
            Protein protein1 = interactome.getProtein(proteinId1);
            Protein protein2 = interactome.getProtein(proteinId2);
            Interaction interaction = new Interaction(protein1, protein2, weigh, maxCountEdge);
            // The same Interaction object is attached to both endpoints, so later weight and
            // degree sums see it from each side.
            protein1.addInteraction(interaction);
            protein2.addInteraction(interaction);
            line = br.readLine();
        }

        br.close();
        // The total of all edge weights in the file, stored on the interactome.
        interactome.setGraphWeigh(sumOfEdgeWeigh);

        line = property_br.readLine();
        while (line != null) {
            String[] ids = line.split("\\s+");
            int proteinId1 = Integer.parseInt(ids[0]); //The first protein.

            Protein protein1 = interactome.getProtein(proteinId1);
            protein1.setName(ids[1]);
            // Every protein named in the file gets essential flag 0.
            protein1.setEssential(0);
            line = property_br.readLine();
        }
        property_br.close();

        return interactome;
    }

    public void gallelia() throws IOException, Exception {

        ArrayList<Module> moduleList = new ArrayList<Module>();
        double overlapRate = 0;
        double maxOverlapRate = 0;
        Protein startingVertex;
        ArrayList<Protein> startingVertexList = new ArrayList<Protein>();
        for (int interactomeNumber = 1; interactomeNumber <= interactomes.numberOfInteractomes(); interactomeNumber++) {
            int moduleNumber = 0;

            //Sort the vertices in descending order of sum of weights.
            startingVertexList = interactomes.getInteractome(interactomeNumber).ProteinsSortedDescendingBySumweight();
            // Assumes the sorted list has at least numberOfProteins() entries; index j-1 walks it
            // from the heaviest protein.
            for (int j = 1; j <= interactomes.getInteractome(interactomeNumber).numberOfProteins(); j++) {
                startingVertex = startingVertexList.get(j - 1);
                logger.info("startingVertex:" + startingVertex.proteinNumber() + "\tname:" + startingVertex.getName() + "\tdegree:" + startingVertex.numberOfInteractions());
                Module module = findComplexMethod(startingVertex);
                // A null result means the seed had zero total weight. Results below minModuleSize
                // are skipped the same way.
                if (module == null || module.size()<minModuleSize) {
                    overlapRate = 0;
                    maxOverlapRate = 0;
                    System.out.println("module==null:" + startingVertex.interactomeNumber() + "," + startingVertex.proteinNumber() + "," + startingVertex.getName() + "," + startingVertex.getEssential()
                            + "," + startingVertex.sumOfweight());
                   
                } else {

                    // Modules of size from minModuleSize up to SIZETHRESHOLD-1 are not kept; the
                    // else branch only logs them at SEVERE and the loop goes on.
                    if (module.size() >= SIZETHRESHOLD) {
                        module.setStartProtein(startingVertex.getName());
                        moduleList.add(module);
                    }
                    else{
                      try {
                            throw new Exception("ERROR: returned module containing protein with maxed counter\t" + module.size());
                        } catch (Exception ex) {
                            Logger.getLogger(gallelia_2.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    
                }
            }
        }


        if (IFREFINEMODULE > 0) {
            // flag runs parallel to moduleList; 1 marks a module to leave out of the output.
            int[] flag = handleOverLapperModules(moduleList);
            
            int id = 0;
            for (int i = 0; i < moduleList.size(); i++) {
                if (moduleList.get(i) != null&& flag[i]!=1) {
                    // ids count only written complexes, so they stay consecutive even when flagged
                    // modules are skipped.
                    id++;
                    System.out.println(String.valueOf(moduleList.size()) + ":\t" + i + ":\t" + moduleList.get(i).size() + "\tinteractomeNumber=" + moduleList.get(i).interactions().size() );
                    // Each complex is a header line "Complex<TAB>id<TAB>size" followed by one
                    // protein name per line.
                    ComplexFileWriter.write("Complex"+"\t"+String.valueOf(id)+"\t"+moduleList.get(i).size()+"\n");
                    for (Protein protein_it : moduleList.get(i).proteins()) {
                        
                        ComplexFileWriter.write(String.valueOf(protein_it.getName())+"\n");
                    }
                }
            }
            
        ComplexFileWriter.close();
        }
     
        
        logger.info("Run Finsh");

    }

    private Module findComplexMethod(Protein startingVertex) {

        // A seed with zero summed weight returns null without running the nibbler; the caller
        // counts this the same as a too-small module.
        if(startingVertex.sumOfweight()==0){
        return null;
        }

        // A fresh nibbler per seed, so no state carries over between seeds; it uses the weighted
        // epsilon and the density threshold from the command line.
        PageRankNibbler pageRankNibbler = new PageRankNibbler(ALPHA_PRNIBBLE, EPSILON_PRNIBBLE_WEIGHT, minModuleSize, maxModuleSize,MAXDENSITYHTRESHOLDWEIGHTED,AttachmentTRESHOLDWEIGHTED);
        return pageRankNibbler.pageRankNibble(startingVertex, IFWEIGHED,IFREFINEMODULE);
    }

    /**
     * True unless some member's counter reports maxed; an empty module gives true.
     */
    private boolean noMaxCounterInModule(Module module) {
        boolean returnValue = true;
        for (Protein protein_it : module.proteins()) {
            if (protein_it.counter().maxed()) {
                returnValue = false;
            }
        }
        return returnValue;
    }

    /**
     * increment and decrement each touch every member's counter once.
     */
    private void incrementCountersInModule(Module module) {
        for (Protein protein_it : module.proteins()) {
            protein_it.counter().increment();
        }
    }
    
    private void decrementCountersInModule(Module module) {
        for (Protein protein_it : module.proteins()) {
            protein_it.counter().decrement();
        }
    }

    
    /**
     * Counts proteins with equal proteinNumber in both modules, comparing every pair, and returns
     * overlap squared over the product of sizes. Example: sizes 4 and 5 sharing 4 proteins give 16
     * / 20 = 0.8, which meets THRESHOLD. Identical modules score 1.
     */
    private double CompareModule(Module module1, Module module2){
             
        int overlapNumber=0;
        for (Protein protein1 : module1.proteins()){
            for (Protein protein2 : module2.proteins()){
                if (protein1.proteinNumber()==protein2.proteinNumber()){
                    overlapNumber++;
                }     
            }
        }
        return (double) overlapNumber*overlapNumber/(module1.size()*module2.size());
    }
    
      /**
       * Sorts a new list holding the same Module objects; the argument's order is unchanged.
       * Modules with the lowest conductance come first, weighted or unweighted depending on
       * IFWEIGHED.
       */
      public ArrayList<Module> ModuleSortedAscendingByConductance (ArrayList<Module> moduleList ) {
        ArrayList<Module> temp = new ArrayList<Module>();
        for (int i = 0; i <moduleList.size(); i++) {
            temp.add(moduleList.get(i));
        }
        if (IFWEIGHED>0){
            Collections.sort(temp, ModuleOverConductanceWeight);
        }else{
            Collections.sort(temp, ModuleOverConductanceunWeight);
        }
        
        return temp;
    }
    
    Comparator ModuleOverConductanceWeight = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            Module p1 = (Module) o1;
            Module p2 = (Module) o2;
            double score1=p1.conductance_weight();
            double score2=p2.conductance_weight();
            
            return Double.compare(score1, score2);
        }
    };
    
    Comparator ModuleOverConductanceunWeight = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            Module p1 = (Module) o1;
            Module p2 = (Module) o2;
            double score1=p1.conductance_unweight();
            double score2=p2.conductance_unweight();
            
            return Double.compare(score1, score2);
        }
    };
    
      public ArrayList<Module> ModuleSorteddescendingBydensity (ArrayList<Module> moduleList ) {
        ArrayList<Module> temp = new ArrayList<Module>();
        for (int i = 0; i <moduleList.size(); i++) {
            temp.add(moduleList.get(i));
        }
        if (IFWEIGHED>0){
            Collections.sort(temp, ModuleOverdensityWeight);
        }else{
            Collections.sort(temp, ModuleOverdensityunWeight);
        }
        
        return temp;
    }
    
    Comparator ModuleOverdensityWeight = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            Module p1 = (Module) o1;
            Module p2 = (Module) o2;
            // Density times size is 2W/(n-1) for internal weight W and n proteins. Negating the
            // compare puts the highest score first.
            double score1=p1.moduleDensityWeight()*p1.proteins().size();
            double score2=p2.moduleDensityWeight()*p2.proteins().size();
            
            return -1*Double.compare(score1, score2);
        }
    };
    
    Comparator ModuleOverdensityunWeight = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            Module p1 = (Module) o1;
            Module p2 = (Module) o2;
            double score1=p1.moduleDensity()*p1.proteins().size();
            double score2=p2.moduleDensity()*p2.proteins().size();
            
            return -1*Double.compare(score1, score2);
        }
    };
   
    
     /**
      * Greedy removal in moduleList's own order: for each module i not yet flagged, every later
      * unflagged module j whose overlap with i is at least THRESHOLD gets flag 1. Example: if
      * module 0 covers module 3 and module 3 covers module 5, module 3 is flagged by 0 and is then
      * never compared with 5.
      */
     private int[] handleOverLapperModules(ArrayList<Module> moduleList) {  
        
       double  OverlapRate=0;
        int[] flag = new int[moduleList.size()];
  
            ModuleSortedAscendingByConductance(moduleList);
            
        for (int i = 0; i < moduleList.size(); i++) {
            for (int j=i+1;j<moduleList.size(); j++){
                // Flagged modules are skipped on both sides, so a removed module never causes
                // another to be removed.
                if ((flag[i]!=1)&&(flag[j]!=1)) {
                    OverlapRate = CompareModule(moduleList.get(i), moduleList.get(j));
                       if (OverlapRate >= THRESHOLD) {
                        flag[j]=1;
                    }
                }
            }
        }       
        return flag;
    }

}//End class
