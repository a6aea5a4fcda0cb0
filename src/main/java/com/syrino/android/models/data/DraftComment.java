/*
 * A draft for a comment; reset also clears the target postId.
 */
package com.syrino.android.models.data;

public class DraftComment extends Draft
{
	public int postId = 0;

	@Override
	public void reset()
	{
		super.reset();
		postId = 0;
	}
}
