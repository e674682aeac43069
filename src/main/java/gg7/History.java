/*
 * Chains model snapshots: add moves the current model into a new node behind this one, relinks the
 * older node to it, then keeps a copy of the given model.
 */
package gg7;

public class History
{	
	Model md;
        History prev;
	History next;
	
	public History(Model md)
	{
		this.prev = null;
		this.next = null;
		this.md = md;
	}
	
	public History(History prv, History nxt, Model md)
	{
		this.prev = prv;
		this.next = nxt;
		this.md = md;
	}
	
	public void add(Model md)
	{
		prev = new History(prev, this, this.md);
		if (prev.prev != null)
			prev.prev.next = prev;
		this.md = md.cMd();
	}
}
