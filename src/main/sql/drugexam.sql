-- drugexam.db : minimal SQLite schema covering every table/column the app's SQL touches.
-- Splash unzips src/main/res/raw/drugexam.zip, made from this file (README), on the first start.
-- Inferred from the SQL strings in src/main/java. All values are written and
-- read as strings by the app, so TEXT is used throughout; only orderflag columns get INTEGER
-- affinity so that "order by ... orderflag" sorts numerically.
-- Keys: only where the code relies on "replace into" to overwrite (or where the code itself
-- guarantees one row). No UNIQUE is put where the code does count-then-insert inside a batch,
-- because a duplicate in one server page would then abort the whole batch.
-- The four columns the app adds at runtime with "alter table ... add column ... varchar"
-- (ZECourse.isSign, ZECourseware.noteflag, ZEPaper.examtype, ZEQuestion.useranswer) are already
-- present, so PaperManager.addColumnIfMissing finds them and does nothing.

PRAGMA user_version = 2;   -- Splash.initDatabase runs its "upgrade script" when user_version < 2

-- users: one row per account that ever logged in online, plus the system row (prop1='System')
CREATE TABLE IF NOT EXISTS ZEMember (
  username        TEXT PRIMARY KEY,   -- 'Android' for the system row
  password        TEXT,               -- 3DES+hex of login password; device id for the system row
  classid         TEXT,
  addtime         TEXT,
  adduser         TEXT,
  BranchInnercode TEXT,
  modifytime      TEXT,               -- last login; lists are ordered by it (desc)
  ExamType        TEXT,
  prop1           TEXT,               -- ExamTypeName (exam-type display value) / 'System'
  prop2           TEXT,               -- IsCardUserLogin (Y/N)
  prop3           TEXT,               -- IsShow (prompt to complete card-user info, Y/N)
  prop6           TEXT                -- ShowDy
);

-- papers the user owns (bought, free, org, self-made, wrong-question papers)
CREATE TABLE IF NOT EXISTS ZEPaper (
  ID           TEXT PRIMARY KEY,
  catalogid    TEXT,
  type         TEXT,     -- '0' org paper, '5' wrong-question paper, '17' free, '18' self-test, other = bought
  name         TEXT,
  AddUser      TEXT,
  AddTime      TEXT,
  time         TEXT,     -- exam duration in minutes
  totalscore   TEXT,
  usetimes     TEXT,
  orderflag    INTEGER,
  validitydate TEXT,
  validitydays TEXT,     -- only read (compared with now); never written, so NULL = always listed
  usetype      TEXT,     -- '8' = paper uploaded with uploadJZKSAnswer / share-gift paper
  prop1        TEXT,     -- answeredtimes (or UseTimes from an activation package)
  prop2        TEXT,     -- usecount = allowed number of attempts
  prop3        TEXT,     -- mark (last score shown in lists)
  prop4        TEXT,     -- IsLookBack
  prop5        TEXT,     -- ScoreShowTime
  prop6        TEXT,     -- AnswerShowTime
  examtype     TEXT,     -- added at runtime by the app if missing
  flag         TEXT,
  gifttype     TEXT      -- only read
);

CREATE TABLE IF NOT EXISTS ZEQuestion (
  ID          TEXT PRIMARY KEY,
  ParentID    TEXT,      -- '0' for top-level; group stems (type C/A3A4) are parents
  catalogid   TEXT,
  title       TEXT,      -- HTML; media as ../Upload/image/..., src='...mp3', <embed src='...wmv'>
  status      TEXT,
  type        TEXT,
  difficulty  TEXT,
  groupflag   TEXT,      -- 'N' = answerable question (papers list only groupflag='N')
  AddUser     TEXT,
  AddTime     TEXT,
  answer      TEXT,
  options     TEXT,      -- options joined with "_FENVOZA_"
  explaininfo TEXT,
  depth       TEXT,
  childcount  TEXT,
  points      TEXT,
  prompt      TEXT,
  useflag     TEXT,
  uselevel    TEXT,
  usetype     TEXT,
  prop1       TEXT,      -- mark = score of the question
  prop2       TEXT,      -- exam type (random practice)
  prop3       TEXT,      -- ptitle (group stem text)
  useranswer  TEXT       -- added at runtime by the app if missing
);

CREATE TABLE IF NOT EXISTS ZEPaperQuestionRela (
  paperid    TEXT,
  questionid TEXT,
  innercode  TEXT,
  AddUser    TEXT,
  AddTime    TEXT,
  orderflag  INTEGER,
  PRIMARY KEY (paperid, questionid)
);

-- one row per (username, paperid) -- guaranteed by count-then-insert in the code
CREATE TABLE IF NOT EXISTS ZEAnswer (
  id          TEXT PRIMARY KEY,
  username    TEXT,
  AddUser     TEXT,
  AddTime     TEXT,
  paperid     TEXT,
  status      TEXT,      -- '' not started, 'N' in progress, 'D' done locally (not uploaded), 'Y' uploaded
  begintime   TEXT,
  endtime     TEXT,
  suspendtime TEXT,      -- remaining/elapsed seconds
  mark        TEXT
);
CREATE INDEX IF NOT EXISTS ix_zeanswer_user_paper ON ZEAnswer(username, paperid);

-- one row per (username, paperid, questionid) -- guaranteed by count-then-insert
CREATE TABLE IF NOT EXISTS ZEAnswerDetail (
  id         TEXT PRIMARY KEY,
  username   TEXT,
  answerid   TEXT,
  paperid    TEXT,
  questionid TEXT,
  AddUser    TEXT,
  AddTime    TEXT,
  answer     TEXT,
  guessflag  TEXT
);
CREATE INDEX IF NOT EXISTS ix_zeanswerdetail_user_paper ON ZEAnswerDetail(username, paperid);

-- local copy of entitlements: ProductType 'PAPER' (papers) or 'FDB' (coach classes / courses)
CREATE TABLE IF NOT EXISTS ZEOrder (
  ID          TEXT PRIMARY KEY,
  UserName    TEXT,
  AddUser     TEXT,
  AddTime     TEXT,
  ProductID   TEXT,
  Type        TEXT,
  UseDate     TEXT,      -- expiry ('FDB' rows are listed only while UseDate > now)
  UseTimes    TEXT,
  ProductType TEXT,
  prop1       TEXT,      -- attempts used (answeredtimes, +1 after each upload)
  prop2       TEXT,      -- orgbegintime
  prop3       TEXT,      -- orgendtime = answer deadline
  prop4       TEXT       -- 'allow' after VerifyPaperUseDate succeeded
);
CREATE INDEX IF NOT EXISTS ix_zeorder_user_product ON ZEOrder(UserName, ProductID, ProductType);

CREATE TABLE IF NOT EXISTS ZEMessage (
  ID       TEXT PRIMARY KEY,
  classID  TEXT,
  readflag TEXT,          -- '0' unread, '1' read
  fromuser TEXT,
  type     TEXT,          -- 'MessageToClass' | 'MessageToAll'
  title    TEXT,
  content  TEXT,          -- HTML, "../" is rewritten to BASE_URL
  AddTime  TEXT,
  adduser  TEXT,
  delflag  TEXT,
  status   TEXT,
  touser   TEXT
);

CREATE TABLE IF NOT EXISTS ZECoachClass (
  ID               TEXT PRIMARY KEY,
  Name             TEXT,
  Type             TEXT,
  OrganizationID   TEXT,
  CatalogID        TEXT,
  LastTime         TEXT,
  OffTime          TEXT,
  BlockTime        TEXT,
  AddUser          TEXT,
  AddTime          TEXT,
  CatalogInnercode TEXT,
  DeleteFlag       TEXT
);

-- one row per (FID, username) -- guaranteed by count-then-insert
CREATE TABLE IF NOT EXISTS ZECoachSchedule (
  ID            TEXT PRIMARY KEY,
  FID           TEXT,     -- coach class id
  username      TEXT,
  adduser       TEXT,
  addtime       TEXT,
  starttime     TEXT,     -- buytime
  endtime       TEXT,
  plandays      TEXT,
  finishdays    TEXT,
  recommenddays TEXT,     -- lasttest
  ip            TEXT,     -- courseschedule
  prop1         TEXT,     -- length (total course hours)
  prop2         TEXT,     -- cpapercount
  prop3         TEXT,     -- finishcourse / finished hours (recomputed locally)
  prop4         TEXT      -- finishtest
);

CREATE TABLE IF NOT EXISTS ZECoachWareRela (
  fid     TEXT,
  kid     TEXT,
  prop1   TEXT,           -- catalogid
  prop2   TEXT,           -- courseid
  adduser TEXT,
  addtime TEXT,
  UNIQUE (fid, kid, adduser)
);

CREATE TABLE IF NOT EXISTS ZECourse (
  ID               TEXT PRIMARY KEY,
  Name             TEXT,
  CatalogID        TEXT,
  CatalogInnercode TEXT,
  OrderFlag        INTEGER,
  AddUser          TEXT,
  AddTime          TEXT,
  prop1            TEXT,
  prop2            TEXT,
  prop3            TEXT,  -- exam type the course list was fetched for
  isSign           TEXT   -- MapData.IsSign; added at runtime by the app if missing
);

CREATE TABLE IF NOT EXISTS ZECatalog (      -- course chapters
  ID            TEXT PRIMARY KEY,
  Name          TEXT,
  ParentID      TEXT,    -- course id
  OrderFlag     INTEGER,
  AddUser       TEXT,
  Prop3         TEXT,    -- exam type
  Prop4         TEXT,    -- studylength
  InnerCode     TEXT,
  Alias         TEXT,
  TreeLevel     TEXT,
  ChildCount    TEXT,
  AddTime       TEXT,
  IsLeaf        TEXT,
  VisibleFlag   TEXT,
  QuestionCount TEXT
);

CREATE TABLE IF NOT EXISTS ZCCatalog (      -- site catalog (chapters of coach-class courses)
  id           TEXT PRIMARY KEY,
  parentid     TEXT,
  siteid       TEXT,
  name         TEXT,
  innercode    TEXT,
  type         TEXT,
  alias        TEXT,
  generateflag TEXT,
  contenttype  TEXT,
  treelevel    TEXT,
  childcount   TEXT,
  isleaf       TEXT,
  total        TEXT,
  orderflag    INTEGER,
  visibleflag  TEXT,
  prop1        TEXT,
  adduser      TEXT,
  addtime      TEXT
);

CREATE TABLE IF NOT EXISTS ZECourseware (
  ID               TEXT PRIMARY KEY,
  catalogid        TEXT,
  cataloginnercode TEXT,
  name             TEXT,
  status           TEXT,  -- studystatus / percent
  courseid         TEXT,
  AddUser          TEXT,
  AddTime          TEXT,
  coursetype       TEXT,
  URL              TEXT,  -- downurl (offline package download)
  length           TEXT,
  paperid          TEXT,  -- practice paper attached to the courseware
  prop1            TEXT,  -- playurl (3DES hex or http/rtsp)
  prop2            TEXT,  -- orderflag (sorted with cast(prop2 as int))
  prop3            TEXT,  -- play / downloadflag
  prop4            TEXT,  -- note / fid
  speaker          TEXT,
  videoname        TEXT,
  videoattachment  TEXT,  -- titlelength / videoattachment (read back as the "course id")
  noteflag         TEXT   -- 'Y' after a note was saved; added at runtime by the app if missing
);

-- one row per (username, fid, kid): "replace into" with a fresh UUID id relies on this
CREATE TABLE IF NOT EXISTS ZECoursewareSchedule (
  id            TEXT PRIMARY KEY,
  username      TEXT,
  fid           TEXT,
  kid           TEXT,
  plandays      TEXT,
  adduser       TEXT,
  addtime       TEXT,
  finishpercent TEXT,     -- e.g. '35%'
  prop1         TEXT,     -- last position (ms)
  prop2         TEXT,     -- furthest position (ms)
  prop3         TEXT,     -- courseware length
  prop4         TEXT,     -- last play time 'MM/dd HH:mm'
  status        TEXT,     -- 'N' progress not uploaded, 'Y' uploaded
  modifytime    TEXT,
  modifyuser    TEXT,     -- sync marker: 'GodZu' (this sync) / 'Android'
  UNIQUE (username, fid, kid)
);

CREATE TABLE IF NOT EXISTS zmdownload (     -- downloaded/activated offline coursewares
  kid        TEXT PRIMARY KEY,  -- courseware id
  username   TEXT,
  filesize   TEXT,
  IsComplete TEXT,              -- '1' complete, '0' not
  path       TEXT,              -- .../download/<id>/Video.mp4 (Jy.html next to it)
  adduser    TEXT,
  addtime    TEXT
);

-- Created at runtime by the (missing) classes db.ChapterTable / db.SectionTable; columns are
-- inferred from the row keys the list screens read (see schema.md). Kept here so a stub
-- ChapterTable/SectionTable can rely on them.
CREATE TABLE IF NOT EXISTS ZEChaptherTable (
  kmid     TEXT,
  km       TEXT,
  count    TEXT,
  username TEXT,
  examtype TEXT,
  PRIMARY KEY (kmid, username)
);
CREATE TABLE IF NOT EXISTS ZESectionTable (
  dyid     TEXT,
  dy       TEXT,
  count    TEXT,
  username TEXT,
  examtype TEXT,
  kmid     TEXT,
  PRIMARY KEY (dyid, username)
);
