/*
 * Keeps the board for every year of the game: projects by year and line in ppf, and systems by
 * year, segment and team in apf, all created inactive up front. init seeds year 0 through iP,
 * whose nP and newSystem calls write at the current yr. It then copies year 0 into year 1 with nY
 * and moves yr to 1. cMd gives a deep copy for snapshots, while mc, nSP and to read only the
 * current year. The team dimension follows Constants.tm at construction, so that setting must come
 * first.
 */
package gg7;

//This class is builds the model of the board game
public class Model 
{    
    /**
     * Current year. ffl, nP, newSystem, mc, nSP and to all work at this index, and init leaves it
     * at 1.
     */
    int yr; // year
    int sp; // next Scale Factor
    int ps; // phase in year
    boolean b2p;        // b2p: build second portfolio
    /**
     * Projects by [year][line]: Constants.al years of Constants.ln lines each. A line is free
     * while its prj flag is false.
     */
    Project[][] ppf;
    System[][][] apf;

    public class Project
    {
        boolean prj;    // project?
        boolean js;     // just started?
        int tm;         // team
        int sgm;        // segment
        int tp;         // type
        int sts;        // project status
        int py;         // project year
        
        /**
         * Copies every field except js, which stays false in the copy. A project carried into the
         * next year by nY is therefore no longer marked just started.
         */
        public Project copy()
        {
            Project cp = new Project();
            
            cp.prj = this.prj;
            cp.tm = this.tm;   
            cp.sgm = this.sgm;
            cp.tp = this.tp;
            cp.sts = this.sts;
            cp.py = this.py;
            
            return cp;
        }  
    }
    /**
     * Inside Model, the simple name System refers to this class, not java.lang.System.
     */
    public class System
    {
        boolean system;         // available
        boolean architecture;   // finished by architect?
        boolean maintained;     // maintenance mode
        int buildYear;          // year built
        int lifeCycle;          // lifeCycle phase (system/life cycle)
        
        public System copy()
        {
            System cp = new System();
            
            cp.system = this.system;
            cp.architecture = this.architecture;
            cp.maintained = this.maintained;
            cp.buildYear = this.buildYear;
            cp.lifeCycle = this.lifeCycle;
            
            return cp;
        }
    }
    
    /**
     * Every slot gets an inactive object, so ffl, the copy methods and the counting methods never
     * meet null.
     */
    public Model()
    {
    	ppf = new Project[Constants.al][Constants.ln];
    	apf = new System[Constants.al][Constants.sgm][Constants.tm];
    	
        for (int yr = 0; yr < Constants.al; yr++)
        {
        	for (int li = 0; li < Constants.ln; li++)
        	{
        		ppf[yr][li] = new Project();
                        ppf[yr][li].prj = false;
        	}
            for (int smi = 0; smi < Constants.sgm; smi++)
            {
                for (int ti = 0; ti < Constants.tm; ti++)
                {
                	apf[yr][smi][ti] = new System();
                	apf[yr][smi][ti].system = false;
                }
            }    		
        }     	
    }
    
    /**
     * iP must run while yr is still 0, because nP and newSystem write at the current yr. nY(0)
     * then carries the seeded board into year 1 before yr moves there.
     */
    public void init()    // initialize the model
    {
		yr = 0;
        sp = 0;
        ps = 0;
        b2p = true;
        
        iP();
        nY(yr);
        
        yr++;
    }
    
    /**
     * Seeds year 0 with a fixed layout for 2 teams, 3 teams, or any other count. Each nP result is
     * the line index, used at once to overwrite the status it set to 0. Each newSystem is followed
     * by replacing its build year 0 with a negative year and its life-cycle phase 1 with a preset
     * phase.
     */
    public void iP() // initialize the portfolio factors
    {
        switch (Constants.tm) {
            case 2:
                //team defensive
                ppf[0][nP(0,3,1)].sts = 1;
                ppf[0][nP(0,5,1)].sts = 3;
                newSystem(0, 0, true);
                apf[0][0][0].buildYear = -3;
                apf[0][0][0].lifeCycle = 2;
                newSystem(2, 0, true);
                apf[0][2][0].buildYear = -2;
                apf[0][2][0].lifeCycle = 3;

                newSystem(4, 0, false);
                apf[0][4][0].buildYear = -2;
                apf[0][4][0].lifeCycle = 4;

                newSystem(6, 0, false);
                apf[0][6][0].buildYear = -3;
                apf[0][6][0].lifeCycle = 2;            
                
                //team offensive
                ppf[0][nP(1,4,0)].sts = 1;
                ppf[0][nP(1,7,2)].sts = 2;
                newSystem(1, 1, true);
                apf[0][1][1].buildYear = -3;
                apf[0][1][1].lifeCycle = 3;

                newSystem(2, 1, false);
                apf[0][2][1].buildYear = -1;
                apf[0][2][1].lifeCycle = 4;

                newSystem(4, 1, false);
                apf[0][4][1].buildYear = -3;
                apf[0][4][1].lifeCycle = 2;

                newSystem(8, 1, true);
                apf[0][8][1].buildYear = -2;
                apf[0][8][1].lifeCycle = 4;
                break;
            case 3:
                //team defensive
                ppf[0][nP(0,8,0)].sts = 2;
                newSystem(0, 0, true);
                apf[0][0][0].buildYear = -1;
                apf[0][0][0].lifeCycle = 2;

                newSystem(2, 0, true);
                apf[0][2][0].buildYear = -1;   
                apf[0][2][0].lifeCycle = 3;

                newSystem(7, 0, true);
                apf[0][7][0].buildYear = -1;   
                apf[0][7][0].lifeCycle = 4;

                newSystem(6, 0, false);
                apf[0][6][0].buildYear = -3;    
                apf[0][6][0].lifeCycle = 4;
                
                //team offensive
                ppf[0][nP(1,4,1)].sts = 2;
                newSystem(2, 1, false);
                apf[0][2][1].buildYear = -2;
                apf[0][2][1].lifeCycle = 4;

                newSystem(6, 1, false);
                apf[0][6][1].buildYear = -2;
                apf[0][6][1].lifeCycle = 2;

                newSystem(7, 1, true);
                apf[0][7][1].buildYear = -3;
                apf[0][7][1].lifeCycle = 3;

                newSystem(8, 1, true);
                apf[0][8][1].buildYear = -3;
                apf[0][8][1].lifeCycle = 2;

                //team anticipative
                ppf[0][nP(2,1,2)].sts = 4;

                newSystem(2, 2, true);
                apf[0][2][2].buildYear = -3;
                apf[0][2][2].lifeCycle = 4;

                newSystem(4, 2, true);
                apf[0][4][2].buildYear = -2;
                apf[0][4][2].lifeCycle = 2;

                newSystem(6, 2, true);
                apf[0][6][2].buildYear = -1;
                apf[0][6][2].lifeCycle = 3;

                newSystem(8, 2, true);
                apf[0][8][2].buildYear = -2;
                apf[0][8][2].lifeCycle = 2;
                break;
            // Any team count other than 2 or 3 takes this layout. It writes team index 3, so it
            // needs Constants.tm of 4.
            default:
                //team defensive
                ppf[0][nP(0,8,0)].sts = 2;
                newSystem(0, 0, true);
                apf[0][0][0].buildYear = -3;
                apf[0][0][0].lifeCycle = 2;
                newSystem(2, 0, true);
                apf[0][2][0].buildYear = -1;
                apf[0][2][0].lifeCycle = 3;

                newSystem(6, 0, true);
                apf[0][6][0].buildYear = -2;
                apf[0][6][0].lifeCycle = 4;
                
                //team offensive
                ppf[0][nP(1,4,1)].sts = 2;
                newSystem(1, 1, true);
                apf[0][1][1].buildYear = -3;
                apf[0][1][1].lifeCycle = 3;
                newSystem(2, 1, true);
                apf[0][2][1].buildYear = -2;
                apf[0][2][1].lifeCycle = 4;

                newSystem(6, 1, true);
                apf[0][6][1].buildYear = -3;
                apf[0][6][1].lifeCycle = 2;

                //team anticipative
                ppf[0][nP(2,1,2)].sts = 4;

                newSystem(4, 2, true);
                apf[0][4][2].buildYear = -2;
                apf[0][4][2].lifeCycle = 4;

                newSystem(6, 2, true);
                apf[0][6][2].buildYear = -1;
                apf[0][6][2].lifeCycle = 3;

                newSystem(8, 2, true);
                apf[0][8][2].buildYear = -2;
                apf[0][8][2].lifeCycle = 2;

                //team migration
                ppf[0][nP(3,0,2)].sts = 2;
                newSystem(1, 3, false);
                apf[0][1][3].buildYear = -2;
                apf[0][1][3].lifeCycle = 2;            

                newSystem(2, 3, true);
                apf[0][2][3].buildYear = -3;
                apf[0][2][3].lifeCycle = 4;

                newSystem(4, 3, false);
                apf[0][4][3].buildYear = -3;
                apf[0][4][3].lifeCycle = 3;            
                break;
        }
    }
    
    /**
     * Puts a project of team tm, segment sgm and type tp on the first free line of year yr. The
     * project is marked just started, with status and project year 0, and the method returns that
     * line.
     */
    public int nP(int tm, int sgm, int tp)
    {
        int li = ffl();
        ppf[yr][li].prj = true;
        ppf[yr][li].js = true;
        ppf[yr][li].tm = tm;
        ppf[yr][li].sgm = sgm;
        ppf[yr][li].tp = tp;
        ppf[yr][li].sts = 0;
        ppf[yr][li].py = 0;
        
        return li;
    }
    
    /**
     * Activates the system of team tm in segment sgm for year yr, built this year at life-cycle
     * phase 1, with arc stored as its architecture flag.
     */
    public void newSystem(int sgm, int tm, boolean arc)
    {
        apf[yr][sgm][tm].system = true;
        apf[yr][sgm][tm].buildYear = yr;
        apf[yr][sgm][tm].architecture = arc;
        apf[yr][sgm][tm].maintained = false;
        apf[yr][sgm][tm].lifeCycle = 1;
    }
    
    public Project[][] cPP() // copyProjectPortfolio
    {
        Project[][] cp = new Project[Constants.al][Constants.ln];
        
        for (int yr = 0; yr < Constants.al; yr++)
        {
        	for (int li = 0; li < Constants.ln; li++)
        	{
        		cp[yr][li] = ppf[yr][li].copy();
        	}		
        }
        
        return cp;
    }
    
    public System[][][] cAP() // copyApplicationPortfolio
    {
        System[][][] cp = new System[Constants.al][Constants.sgm][Constants.tm];
        
        for (int yr = 0; yr < Constants.al; yr++)
        {
        	for (int smi = 0; smi < Constants.sgm; smi++)
        	{
        		for (int ti = 0; ti < Constants.tm; ti++)
        		{
        			cp[yr][smi][ti] = apf[yr][smi][ti].copy();
        		}
        	}	
        }
        
        return cp;
    }
    
    /**
     * Starts from a freshly built Model, then replaces both arrays with copies, so the result
     * shares no Project or System objects with this one.
     */
    public Model cMd() // copyModel
    {
    	Model cp = new Model();
    	
        cp.yr = this.yr;
        cp.ps = this.ps;
        cp.sp = this.sp;
        cp.b2p = this.b2p;
        cp.apf = cAP();
        cp.ppf = cPP();
    	
    	return cp;
    }
    
    /**
     * Overwrites year yr + 1 with copies of year yr; the parameter hides the field. yr must stay
     * below Constants.al - 1, which is 99, or the write runs past the array.
     */
    public void nY(int yr) // new year (copy this year to next year)
    {
        for (int li = 0; li < Constants.ln; li++)
 	{
            ppf[yr + 1][li] = ppf[yr][li].copy();
 	}
            
        for (int smi = 0; smi < Constants.sgm; smi++)
        {
            for (int ti = 0; ti < Constants.tm; ti++)
            {
        	apf[yr + 1][smi][ti] = apf[yr][smi][ti].copy();
            }
        }
    }
    
    /**
     * Scans the lines of year yr from 0 and returns the first whose prj is false. When all six are
     * taken it returns Constants.ln, one past the last line, and indexing ppf with it throws
     * ArrayIndexOutOfBoundsException.
     */
    public int ffl() // find free line
    {
    	int li = 0;
    	
    	while (li < Constants.ln && ppf[yr][li].prj)
    	{
    		li++;
    	}
    	
    	return li;
    }
    
    /**
     * Counts the systems present in year yr whose architecture flag is false, across every segment
     * and team.
     */
    public int mc() // maintenance cards
    {	
    	int sna = 0; 

    	for (int smi = 0; smi < Constants.sgm; smi++)
    	{
    		for (int ti = 0; ti < Constants.tm; ti++)
    		{
    			System sst = apf[yr][smi][ti];
    			
    			if (sst.system && !sst.architecture)
    			{
    				sna++;
    			}
    		}
    	}

        // Rounds sna / ms up: sna 5 and ms 2 give (5 + 1) / 2 = 3, and sna 0 gives 0.
        return (sna + Constants.ms - 1) / Constants.ms;
    }
    
    /**
     * Counts the teams holding a system in segment sgm this year and returns true for 0, 1 or 2.
     * With two teams it is always true.
     */
    public boolean nSP(int sgm)
    {
    	System[] sst = apf[yr][sgm];
    	int ns = 0, tmi;
    	
    	for (tmi = 0; tmi < Constants.tm; tmi++)
    	{
    		if (sst[tmi].system)
    		{
    			ns++;
    		}
    	}
    	
    	if (ns < 3) return true; else return false;
    }
    
    // groups the systems of a segment by build year and looks up each team's value in Constants.to
    public int[] to(int sgm)
    {
        System[] sst = apf[yr][sgm];
        // Slots cover build years -5 to 99 through the +5 offset. The systems seeded by iP use -3
        // to -1, which land in slots 2 to 4.
        int[] nap = new int[105];
        int[] mi = new int[105];
        // Holds the system count of each distinct build year, in ascending year order. There are
        // three slots, so a fourth distinct build year would index past the array.
        int[] nt = new int[3];
        int[] to = new int[Constants.tm];
        int mno;
        
        for (int by = 0; by < 105; by++)
        {
            nap[by] = 0;
        }
        for (int mii = 0; mii < 105; mii++)
        {
            mi[mii] = 0;
        }
        for (int nti = 0; nti < 3; nti++)
        {
            nt[nti] = 0;
        }
        for (int tmi = 0; tmi < Constants.tm; tmi++)
        {
            to[tmi] = 0;
        }
        
        for (int ti = 0; ti < Constants.tm; ti++)
        {
            if (sst[ti].system)
            {
                nap[sst[ti].buildYear + 5]++;
            }
        }
        mno = 0;
        // The ascending scan gives group 0 to the earliest build year present, group 1 to the
        // next, and so on. mi maps each year slot to its group.
        for (int by = 0; by < 105; by++)
        {
            if (nap[by] > 0)
            {
                mi[by] = mno;
                nt[mno] = nap[by];
                mno++;
            }
        }
        for (int tmi = 0; tmi < Constants.tm; tmi++)
        {
            if (sst[tmi].system)
            {
                // Looks up by the three group sizes, then by this team's group. Systems built in
                // -3, -2 and -1 give nt = {1, 1, 1} and entry {3, 2, 1}, so those teams get 3, 2
                // and 1. A lone system gives {1, 0, 0} and the value 6. Teams without a system
                // keep 0, and with no systems at all no lookup runs, which matters because
                // Constants.to[0] is empty.
                to[tmi] = Constants.to[nt[0]][nt[1]][nt[2]][mi[sst[tmi].buildYear + 5]];
            }
        }
        
        return to;
    }
    
}
