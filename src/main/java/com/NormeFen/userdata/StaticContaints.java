/*
 * Lazily created singleton holding two mutable path strings, a file path and a gradient path,
 * shared by every caller of getInstance; both stay null until their setters run.
 */
package com.NormeFen.userdata;

public class StaticContaints {

	private static StaticContaints staticContaint;
	private String filePath;
	private String gradientPath;

	private StaticContaints() {
	}

	public static StaticContaints getInstance() {
		if (staticContaint == null) {
			staticContaint = new StaticContaints();
		}
		return staticContaint;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getGradientPath() {
		return gradientPath;
	}

	public void setGradientPath(String gradientPath) {
		this.gradientPath = gradientPath;
	}

}
