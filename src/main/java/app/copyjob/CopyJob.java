package app.copyjob;

import app.files.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * A named copy job with sources, at most one destination, a run counter and a state that setState
 * limits to READY, EXECUTION or SUSPEND.
 */
public final class CopyJob implements Serializable {
	
	public static final String READY     = "ready";
	public static final String EXECUTION = "execution";
	public static final String SUSPEND   = "suspend";
	
	private Date    created      = null;
	private Date    lastRun      = null;
	private Vector  destinations = null;
	private String  name         = null;
	private Integer count        = null;
	private Vector  sources      = null; 
	/**
	 * The constructor always replaces this with READY, and setState never accepts it back.
	 */
	private String  state        = "not initialized";
	
	
	public CopyJob(String name) {
		this.name = name;
		this.created = new Date();
		this.destinations = new Vector();
		this.sources = new Vector();
		this.state = READY;
		this.count = new Integer(0);
	}
	
	/**
	 * Add a destination path if it's valid
	 */
	public final void addDestination(String dest) throws CopyJobException {
		if (this.destinations.contains(dest)) {
			throw new CopyJobException("Destination already present: not added");
		}
		if (!new File(dest).exists()) {
			throw new CopyJobException("Destination "+dest+" not exist: not added");
		}
		if (!new File(dest).isDirectory()) {
			throw new CopyJobException("Destination isn't a directory: not added");
		}
		// Only one destination is allowed, so any second one is rejected.
		if (this.destinations.size() > 0) {
			throw new CopyJobException("Maximum number of destinations has been reached: destination not added");
		}
		// A destination inside or equal to a source would have the copy write into a tree it is
		// reading.
		for(int i=0;i<this.sources.size();i++) {
			String presentedSource = (String)this.sources.get(i);
			if (FileUtils.isAncestor(presentedSource, dest)) {
				throw new CopyJobException("Destination could not be contained in any source");
			}
			if (presentedSource.equals(dest)) {
				throw new CopyJobException("Destination could not be equal to any source");
			}
		}
		this.destinations.add(dest);
	}
	
	/**
	 * Add a source path if it's valid
	 */
	public final void addSource(String source) throws CopyJobException {
		if (this.sources.contains(source)) {
			throw new CopyJobException("Source already present: not added");
		}
		if (!new File(source).exists()) {
			throw new CopyJobException("Source "+source+" not exist: not added");
		}
		// Up to 100 sources are accepted, and the 101st is rejected.
		if (this.sources.size() >= 100) {
			throw new CopyJobException("Maximum number of sources has been reached: source not added");
		}
		// This mirrors the check in addDestination, so the rule holds whichever of the two is
		// added first.
		for(int i=0;i<this.destinations.size();i++) {
			String presentedDest = (String)this.destinations.get(i);
			if (FileUtils.isAncestor(source, presentedDest)) {
				throw new CopyJobException("Source could not be the parent of any destination");
			}
			if (presentedDest.equals(source)) {
				throw new CopyJobException("Source could not be equal to any destination");
			}
		}
		this.sources.add(source);
	}
	
	/**
	 * @return The date when this object has been created (default constructor)
	 */
	public final String getCreated() {
		return this.created.toString();
	}
	
	/**
	 * @return Available destinations for this CopyJob
	 */
	public final Vector getDestinations() {
		// This is the internal Vector itself, so callers see later additions.
		return this.destinations;
	}
	
	/**
	 * @return Name (identifier) of this CopyJob
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * @return Number of available destinations for this CopyJob
	 */
	public final int getDestinationCount() {
		return this.destinations.size();
	}
	
	/**
	 * @return Number of runs performed from this CopyJob
	 */
	public final int getCount() {
		return this.count.intValue();
	}
	
	/**
	 * @return Number of available sources for this CopyJob
	 */
	public final int getSourceCount() {
		return this.sources.size();
	}

	/**
	 * @return Available sources for this CopyJob
	 */
	public final Vector getSources() {
		return this.sources;
	}
	
	/**
	 * @return The current state for this CopyJob
	 */
	public final String getState() {
		return this.state;
	}
	
	public final void increment() {
		// The counter wraps to 0 instead of going negative, so 2147483647 is followed by 0.
		if (this.count.intValue() == Integer.MAX_VALUE) {
			this.count = 0;
		}
		else {
			this.count = this.count.intValue() + 1;
		}
	}
	
	/**
	 * @param lastrun Date of the last run of this CopyJob
	 */
	public final void setLastRun(Date lastrun) {
		// A null date is ignored, so getLastRun keeps the previous value or "never".
		if (lastrun != null) {
			this.lastRun = lastrun;
		}
	}
	
	/**
	 * @param state The new state for this CopyJob
	 */
	public final void setState(String state) throws CopyJobException {
		if (state.equals(READY) || state.equals(EXECUTION) || state.equals(SUSPEND)) {
			this.state = state;
		}
		else {
			throw new CopyJobException("Invalid state value");
		}
	}
	
	/**
	 * @return date of the last runing of this object
	 */
	public final String getLastRun() {
		if (lastRun == null) return "never";
		return lastRun.toString();
	}
}
